/*
 * Loads a mall's map folder into the shared X2DState renderer and a MapNavigation route finder,
 * then forwards marker, board, floor and listener settings to X2DState. A load runs in a fixed
 * order. loadMapData calls initMap, which clears X2DState and sets strExPath. loadFromMapInfo then
 * calls initNavFile, which starts the grid loader for nav.mgn on a background thread and reads
 * nav.tpd and mapinfo.json directly. Finally it adds each listed floor's svg, htd and info files
 * and shows the default floor. The route methods ask mMapNav for a path, and the point lists it
 * returns are keyed by floor sort number and handed to X2DState.setNavPath. The floor-code and
 * sort-number lookups all scan mapInfoStructList, so they return null until mapinfo.json has been
 * read.
 */
package com.quamevo.zhaoyixia.map;

import android.annotation.TargetApi;
import android.graphics.PointF;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.melvevo.Crosslayer.ChildNode;
import com.melvevo.Crosslayer.MapInfoStruct;
import com.melvevo.Crosslayer.MapNavigation;
import com.melvevo.Crosslayer.NodeStruct;
import com.melvevo.Crosslayer.NodelinkStraight;
import com.quamevo.zhaoyixia.util.StringUtils;
import com.quamevo.zhaoyixia.widget.ImageFileHelper;
import com.galdavel.x2dmap.data.x2DDataFloor;
import com.galdavel.x2dmap.hittest.x2DHitTestRegion;
import com.galdavel.x2dmap.state.X2DState;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state lives in the single instance from getInstance; the static clear() drops it, so the
 * next getInstance builds a new one with empty lists.
 */
public class MapManager {

    public final static String TAG = MapManager.class.getSimpleName();

    /**
     * Holds the hit-test region last matched by getNodeStruct(String); a search with no match
     * leaves the previous value in place.
     */
    public x2DHitTestRegion shop_x2DHitTestRegion;

    /**
     * Branch records parsed from nav.tpd by initBranchFromFile, replaced on each load and searched
     * in order by getBranchByK.
     */
    ArrayList<ChildNode> branchList = new ArrayList<>();

    /**
     * Grid nodes appended by the background loader in initGrid.
     */
    ArrayList<NodeStruct> gridNodeStructList = new ArrayList<>();

    /**
     * Floors from mapinfo.json in reverse file order; floorflag 2 marks the default floor, 1 a
     * shown floor and any other value a hidden floor without an htd file.
     */
    ArrayList<MapInfoStruct> mapInfoStructList = new ArrayList<>();

    /**
     * Floor recorded by showMap(floor, false), setCurrentFloor on a 0 result, or setFloor;
     * temporary switches leave it alone.
     */
    private String currentFloor = null;

    /**
     * Data folder built by getSDCardPath, or "" when the map root folder is missing; each data
     * file path is this prefix plus a file name.
     */
    private String strExPath = "";

    private static MapManager mapManager;

    String currentTemp;

    ChildNode currentCarParkNode;

    ChildNode navStartChildNode;

    /**
     * Maps floor to (node id to node); it is null from the start of initGrid until its background
     * thread finishes or fails.
     */
    Map<String, Map<String, NodeStruct>> mGridMap = null;

    /**
     * Code of the default floor picked in loadFromMapInfo; it keeps its earlier value when no
     * floor has flag 2.
     */
    public String sFloorDflt = "";

    /**
     * Route finder shared by all path methods; most of them call clearNav before searching.
     */
    MapNavigation mMapNav = new MapNavigation();

    private MapManager() {

    }


    /**
     * Scans the hit-test regions of the given loaded floor for the id and copies its center point.
     * Unlike the one-argument overload, it returns an empty NodeStruct rather than null when
     * nothing matches.
     */
    public NodeStruct getNodeStruct(String floor, String i) {
        x2DDataFloor x2dFloor = X2DState.getInstance()._dataMall._mapDataFloor.get(floor);
        NodeStruct nodeStruct = new NodeStruct();
        for (int k = 0; k < x2dFloor._listHitTestRegion.size(); k++) {
            if (x2dFloor._listHitTestRegion.get(k)._id.equals(i)) {
                nodeStruct.setI(i);
                nodeStruct.setX(x2dFloor._listHitTestRegion.get(k)._posCenter.x);
                nodeStruct.setY(x2dFloor._listHitTestRegion.get(k)._posCenter.y);
                // F receives the floor sort number as a string, not the floor code, and is null if
                // the floor is not in mapInfoStructList.
                nodeStruct.setF(MapManager.getInstance().guessFloorCodeSort(floor));
                break;
            }
        }

        return nodeStruct;
    }

    /**
     * Searches floors in mapInfoStructList order and returns the first region with this id,
     * recording it in shop_x2DHitTestRegion; returns null when no searched floor has it.
     */
    public NodeStruct getNodeStruct(String i) {

        for (int j = 0; j < mapInfoStructList.size(); j++) {
            String floor =
                    mapInfoStructList.get(j).getFloor();
            int floorflag =
                    mapInfoStructList.get(j).getFloorflag();
            // Floors with flag 0 are added hidden with no htd path, so they are not searched here.
            if (floorflag == 0) {
                continue;
            }

            x2DDataFloor x2dFloor = X2DState.getInstance()._dataMall._mapDataFloor.get(floor);

            if (x2dFloor._listHitTestRegion == null) {
                continue;
            }
            for (int k = 0; k < x2dFloor._listHitTestRegion.size(); k++) {
                if (x2dFloor._listHitTestRegion.get(k)._id.equals(i)) {
                    NodeStruct nodeStruct = new NodeStruct();
                    nodeStruct.setI(i);
                    nodeStruct.setX(x2dFloor._listHitTestRegion.get(k)._posCenter.x);
                    nodeStruct.setY(x2dFloor._listHitTestRegion.get(k)._posCenter.y);
                    nodeStruct.setF(MapManager.getInstance().guessFloorCodeSort(floor));
                    Log.d(TAG, "equal" + i + " FLOOR:" + floor + " X:" + nodeStruct.getX() + " Y:" + nodeStruct.getY());
                    shop_x2DHitTestRegion = x2dFloor._listHitTestRegion.get(k);
                    return nodeStruct;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first branch whose k equals the argument, or null; k itself must not be null.
     */
    public ChildNode getBranchByK(String k) {
        for (int i = 0; i < branchList.size(); i++) {
            if (k.equals(branchList.get(i).getK())) {
                return branchList.get(i);
            }
        }
        return null;
    }

    /**
     * Maps a floor code to its sort number as text, e.g. an entry with floor "B1" and floorsort -1
     * gives "-1"; returns null for an unlisted code.
     */
    public String guessFloorCodeSort(String floor) {
        for (int i = 0; i < mapInfoStructList.size(); i++) {
            if (floor.equals(mapInfoStructList.get(i).getFloor())) {
                return String.valueOf(mapInfoStructList.get(i).getFloorsort());
            }
        }
        return null;
    }

    /**
     * Inverse of guessFloorCodeSort: returns the first floor code whose sort number matches, e.g.
     * "-1" gives "B1", or null when none matches.
     */
    public String guessCodeSortToFloor(String floorCodeSort) {
        for (int i = 0; i < mapInfoStructList.size(); i++) {
            // Integer == int unboxes, so this compares values. A non-numeric floorCodeSort throws
            // NumberFormatException.
            if (Integer.valueOf(floorCodeSort) == mapInfoStructList.get(i).getFloorsort()) {
                return mapInfoStructList.get(i).getFloor();
            }
        }
        return null;
    }

    /**
     * Returns false when the data folder is missing or mapinfo.json listed no floors. On return
     * the nav.mgn grid may still be loading on its own thread.
     */
    public boolean loadMapData(String mallId, String version) {
        MapManager.getInstance().initMap(mallId, version);
        if (!ImageFileHelper.isExistFile(MapManager.getInstance().getStrExPath())) {
            Log.d(TAG, MapManager.getInstance().getStrExPath() + " not exist");
            return false;
        }
        // Runs only after initMap, because every file path below is built from strExPath.
        loadFromMapInfo();
        // A folder without a readable mapinfo.json holds no floors to show.
        return !mapInfoStructList.isEmpty();
    }

    /**
     * initNavFile must run first, since it refills mapInfoStructList, which this loop walks.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void loadFromMapInfo() {
        MapManager.getInstance().initNavFile("mall_eng_none", "mgn_ver_none", "tpd_ver_none");
        for (int i = 0; i < mapInfoStructList.size(); i++) {
            String htdName = null;
            String svgName = null;
            String infoName;
            String floorCode = mapInfoStructList.get(i).getFloor();
            int floorCodeSort = mapInfoStructList.get(i).getFloorsort();
            int floorflag = mapInfoStructList.get(i).getFloorflag();

            // E.g. floor "F1" with flag 2 becomes the default and is added with "F1.svg", "F1.htd"
            // and "F1_info.svg"; a flag 0 floor gets no htd path and is added hidden.
            boolean hidden = false;
            if (floorflag == 2) {
                // When several floors carry flag 2, the last one in the reversed list wins.
                sFloorDflt = floorCode;
                hidden = false;
                htdName = floorCode + ".htd";
                svgName = floorCode + ".svg";
            } else if (floorflag == 1) {
                hidden = false;
                htdName = floorCode + ".htd";
                svgName = floorCode + ".svg";
            } else {
                hidden = true;
                htdName = null;
                svgName = floorCode + ".svg";
            }
            infoName = floorCode + "_info.svg";

            MapManager.getInstance().addFloor(floorCode, floorCodeSort, hidden, svgName, htdName, infoName);
        }
        // showTemp false makes this also record sFloorDflt as currentFloor.
        MapManager.getInstance().showMap(sFloorDflt, false);
    }

    public String getCurrentFloor() {
        return currentFloor;
    }

    public String getStrExPath() {
        return strExPath;
    }

    /**
     * Lazily creates the single instance; the re-check inside the lock keeps two first callers
     * from each building one.
     */
    public static MapManager getInstance() {
        if (mapManager == null) {
            synchronized (MapManager.class) {
                if (mapManager == null) {
                    mapManager = new MapManager();
                }
            }
        }
        return mapManager;
    }

    /**
     * E.g. mallId "m1" and version "3" give MAP_PATH + "m1/3/"; returns "" when the MAP_PATH
     * folder does not exist.
     */
    private String getSDCardPath(String mallId, String dataVersion) {
        if (new File(GlobalConstants.MAP_PATH).exists()) {
            return GlobalConstants.MAP_PATH + mallId + "/" + dataVersion + "/";
        }
        return "";
    }

    public void clearMap() {
        X2DState.getInstance().clear();
    }


    /**
     * Gets a one-floor path from mMapNav without clearing earlier results, shows it keyed by the
     * floor number, and returns its last point, or null when no path was found.
     */
    public PointF getOtherPathById(String floor, ChildNode childNode, List<ChildNode> policemanBeaconXBTNodes) {
        LinkedList<PointF> otherLinkedList = (LinkedList<PointF>) mMapNav.findShortestPath(floor, childNode, policemanBeaconXBTNodes);
        if (otherLinkedList == null) {
            return null;
        }
        LinkedHashMap<Integer, LinkedList<PointF>> otherCurrentPath = new LinkedHashMap<>();
        // Nav paths are keyed by floor sort number, so floor must be a numeric string such as "2";
        // otherwise parseInt throws NumberFormatException.
        otherCurrentPath.put(Integer.parseInt(floor), otherLinkedList);
        X2DState.getInstance().setNavPath(otherCurrentPath);
        PointF pointF = null;
        if (otherLinkedList != null) {
            pointF = otherLinkedList.get(otherLinkedList.size() - 1);
        }
        return pointF;
    }


    /**
     * Finds a lift route from the node, shows every floor segment of the result, and returns the
     * last point of the currentFloor segment; currentFloor must be a numeric sort number present
     * in the result.
     */
    public PointF getLiftPathById(String currentFloor, ChildNode childNode, List<String> nearFloor) {
        mMapNav.clearNav();
        mMapNav.findLiftByNode(currentFloor, childNode, nearFloor);
        LinkedHashMap<Integer, LinkedList<PointF>> liftCurrentPath = mMapNav.getResultList();
        X2DState.getInstance().setNavPath(liftCurrentPath);
        PointF pointF = null;
        if (liftCurrentPath != null) {
            LinkedList<PointF> currentFloorList = liftCurrentPath.get(Integer.parseInt(currentFloor));
            pointF = currentFloorList.get(currentFloorList.size() - 1);
        }
        return pointF;
    }


    /**
     * Clears X2DState before pointing strExPath at the new mall and version, so floors from a
     * previous load are dropped.
     */
    public void initMap(String mallId, String dataVersion) {
        clearMap();
        strExPath = getSDCardPath(mallId, dataVersion);
    }

    public void setMeId(String id) {
        X2DState.getInstance().setMeId(id);
    }

    public void setEndId(String id) {
        X2DState.getInstance().setEndId(id);
    }

    public void setSelectId(String id) {
        X2DState.getInstance().setSelectId(id);
    }

    public void setPosParkMe(PointF pos, String floor, String label) {
        X2DState.getInstance().setPosParkMe(pos, floor, label);
    }

    public void showDotParkMe(boolean show) {
        X2DState.getInstance().setIsShowDotParkMe(show);
    }

    /**
     * Replaces the link lines with an empty map, which removes every drawn straight link.
     */
    public void clearLine() {
        NodelinkStraight.getInstance().setLinkLine(new HashMap<>());
    }

    public void showBoardParkMe(boolean show) {
        X2DState.getInstance().setIsShowBoardParkMe(show, 2000);
    }

    public void showNav(boolean show) {
        X2DState.getInstance().setIsShowNav(show);
    }

    public void showBoardEle(boolean show) {
        X2DState.getInstance().setIsShowBoardEle(show, 2000);
    }

    public void setPosParkCarTemp(PointF pos, String floor, String label) {
        X2DState.getInstance().setPosParkCarTemp(pos, floor, label);
    }

    public void setPosParkCar(PointF pos, String floor, String label) {
        X2DState.getInstance().setPosParkCar(pos, floor, label);
    }

    public void showDotParkCar(boolean show) {
        X2DState.getInstance().setIsShowDotParkCar(show);
    }

    public void showBoardParkCar(boolean show) {
        X2DState.getInstance().setIsShowBoardParkCar(show, 2000);
    }

    public void setOtherPath(PointF pos, String floor, int direction) {
        X2DState.getInstance().setPosOther(pos, floor, direction);
    }

    public void showDotOther(boolean show) {
        X2DState.getInstance().setIsShowDotOther(show);
    }

    public void showBoardOther(boolean show) {
        X2DState.getInstance().setIsShowBoardOther(show, 2000);
    }

    public void setMallMe(PointF pos, String floor, String label, String url) {
        X2DState.getInstance().setPosMe(pos, floor, label, url);
    }

    public void showDotMe(boolean show) {
        X2DState.getInstance().setIsShowDotMe(show);
    }

    public void showBoardMe(boolean show) {
        X2DState.getInstance().setIsShowBoardMe(show, 2000);
    }

    public void setMallTarget(PointF pos, String floor, String label, String url) {
        X2DState.getInstance().setPosEnd(pos, floor, label, url);
    }

    /**
     * 终点点位信息
     *
     * @param show
     */
    public void showDotTarget(boolean show) {
        X2DState.getInstance().setIsShowDotEnd(show);
    }

    /**
     * 底部看板
     *
     * @param show
     */
    public void showBoardTarget(boolean show) {
        X2DState.getInstance().setIsShowBoardEnd(show, 0);
    }

    public void setMallSelect(PointF pos, String floor, String label, String url) {
        X2DState.getInstance().setPosSelect(pos, floor, label, url);
    }

    public void showDotSelect(boolean show) {
        X2DState.getInstance().setIsShowDotSelect(show);
    }

    public void showBoardSelect(boolean show) {
        X2DState.getInstance().setIsShowBoardSelect(show, 0);
    }

    /**
     * Hides the park-car, park-me, other, target and select dots, the other, target and select
     * boards, and the nav path; the me dot and board and the park boards keep their current state.
     */
    public void setHideAll() {
        showDotParkCar(false);
        showDotParkMe(false);
        showDotOther(false);
        showBoardOther(false);
        showDotTarget(false);
        showBoardTarget(false);
        showDotSelect(false);
        showBoardSelect(false);
        showNav(false);
    }

    /**
     * With showTemp true the display switches but currentFloor keeps the earlier floor, so
     * getCurrentFloor still reports it.
     */
    public void showMap(String floor, boolean showTemp) {
        X2DState.getInstance().setCurFloor(floor);
        if (!showTemp) {
            currentFloor = floor;
        }
    }

    public void setOnShareLocationListener(X2DState.X2DOnShareLocationListener listener) {
        X2DState.getInstance().setOnShareLocationListener(listener);
    }

    public void setX2DOnSwitchFloorListener(X2DState.X2DOnSwitchFloorListener listener) {
        X2DState.getInstance().setOnSwitchFloorListener(listener);
    }

    public void setX2DOnLoadMapFinishListener(X2DState.X2DOnLoadMapFinishListener listener) {
        X2DState.getInstance().setOnLoadMapFinishListener(listener);
    }

    public void setX2DOnDoubleClickListener(X2DState.X2DOnDoubleClickListener listener) {
        X2DState.getInstance().setOnDoubleClickListener(listener);
    }

    public void setGetNameFromPosIDHelper(X2DState.X2DGetNameFromPosIDHelper listener) {
        X2DState.getInstance().setGetNameFromPosIDHelper(listener);
    }

    public void setOnClickListener(X2DState.X2DOnClickListener listener) {
        X2DState.getInstance().setOnClickListener(listener);
    }

    public void setDotClickListener(X2DState.DotClickListener dotClickListener) {
        X2DState.getInstance().setDotClickListener(dotClickListener);
    }


    public void setSelectDot(String floor, x2DHitTestRegion dot) {
        X2DState.getInstance().setSelectDot(floor, dot);
    }

    /**
     * Skips a floor whose svg name is just ".svg", i.e. an empty floor code, and any floor whose
     * svg file is absent. svgName must not be null. X2DState receives the svg text, the htd path
     * (or null) and the info text.
     */
    public void addFloor(String floorCode, int floorCodeSort, boolean hidden, String svgName, String htdName, String infoName) {
        if (StringUtils.isEmpty(svgName.replace(".svg", ""))) {
            return;
        }

        String htdPath = null;
        if (htdName != null) {
            htdPath = strExPath + htdName;
        } else {
            // htdName is null on this branch, so hidden floors reach X2DState with a null htd
            // path.
            htdPath = htdName;
        }

        String svgPath = strExPath + svgName;
        String infoPath = strExPath + infoName;

        String strInfo = "";
        if (!StringUtils.isEmpty(infoName) && new File(infoPath).exists()) {
            strInfo = getStringFromFile(infoPath);
        } else {
            // When the info file is absent, its bare name is passed in place of file contents.
            strInfo = infoName;
        }
        if (new File(svgPath).exists()) {
            X2DState.getInstance().addFloor(floorCode, floorCodeSort, hidden, getStringFromFile(svgPath), htdPath, strInfo);
        }
    }

    /**
     * Performs the same steps as addFloor, with the same strExPath-based paths and file checks.
     */
    public void addParkFloor(String floorCode, int floorCodeSort, boolean hidden, String svgName, String htdName, String infoName) {
        if (StringUtils.isEmpty(svgName.replace(".svg", ""))) {
            return;
        }

        String htdPath = null;
        if (htdName != null) {
            htdPath = strExPath + htdName;
        } else {
            htdPath = htdName;
        }

        String svgPath = strExPath + svgName;
        String infoPath = strExPath + infoName;

        String strInfo = "";
        if (!StringUtils.isEmpty(infoName) && new File(infoPath).exists()) {
            strInfo = getStringFromFile(infoPath);
        } else {
            strInfo = infoName;
        }
        if (new File(svgPath).exists()) {
            X2DState.getInstance().addFloor(floorCode, floorCodeSort, hidden, getStringFromFile(svgPath), htdPath, strInfo);
        }
    }

    /**
     * Reads floor.svg and floor_info.svg from the given folder instead of strExPath. infoPath is
     * never empty, so only file existence decides whether its text or the path itself is passed.
     */
    public void addFloorTemp(String path, String floor) {
        if (StringUtils.isEmpty(floor)) {
            return;
        }

        String svgPath = path + floor + ".svg";

        String infoPath = path + floor + "_info.svg";

        String strInfo = "";
        if (!StringUtils.isEmpty(infoPath) && new File(infoPath).exists()) {
            strInfo = getStringFromFile(infoPath);
        } else {
            strInfo = infoPath;
        }
        if (new File(svgPath).exists()) {
            X2DState.getInstance().addFloorTemp(floor, getStringFromFile(svgPath), strInfo);
        }
    }

    /**
     * Returns the X2DState result; only a 0 result updates currentFloor.
     */
    public int setCurrentFloor(String floor) {
        int i = X2DState.getInstance().setCurFloor(floor);
        if (i == 0) {
            currentFloor = floor;
        }
        return i;
    }

    /**
     * Updates only the recorded floor; the display is not switched.
     */
    public void setFloor(String floor) {
        currentFloor = floor;
    }

    /**
     * Switches the display without recording the floor, like showMap with showTemp true.
     */
    public int setTempFloor(String floor) {
        return X2DState.getInstance().setCurFloor(floor);
    }

    /**
     * Searches a path from pos on the start floor to the points in posEle on the end floor. On
     * success it shows the path and switches to curFloor. Any exception is printed and gives
     * false.
     */
    public boolean setNavPath(String startFloorSort, String endFloorSort, PointF pos, List<PointF> posEle, String curFloor) {
        LinkedHashMap<Integer, LinkedList<PointF>> path;
        boolean result = false;
        try {
            mMapNav.clearNav();
            path = mMapNav.findShortestPath(startFloorSort, pos, endFloorSort, posEle);
            if (path != null) {
                X2DState.getInstance().setNavPath(path);
                X2DState.getInstance().setCurFloor(curFloor);
                result = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }


    /**
     * Runs the same search as setNavPath, but endId also serves as the key for the end floor's
     * segment, so it must be a numeric sort number.
     */
    public boolean setMallOtherPath(String sonId, String endId, PointF start, List<PointF> end, String floor, int direction) {
        try {
            LinkedHashMap<Integer, LinkedList<PointF>> path;
            mMapNav.clearNav();
            path = mMapNav.findShortestPath(sonId, start, endId, end);
            if (path == null) {
                return false;
            }

            LinkedList<PointF> pathList = path.get(Integer.parseInt(endId));
            // Without an end-floor segment the view still moves to floor, but no path or marker is
            // set and false is returned.
            if (pathList == null) {
                X2DState.getInstance().setCurFloor(floor);
                return false;
            } else {
                // The other marker is placed at the last point of the end floor's segment before
                // the path is shown.
                setOtherPath(pathList.getLast(), floor, direction);
            }
            X2DState.getInstance().setNavPath(path);
            X2DState.getInstance().setCurFloor(floor);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Finds a one-floor path between two nodes and shows it keyed by the floor number, after
     * hiding the other dot. Returns false when no path is found or any exception occurs.
     */
    public boolean setCarNavPath(String floor, ChildNode start, ChildNode end) {
        try {
            mMapNav.clearNav();
            showDotOther(false);
            LinkedList<PointF> linkedList = (LinkedList<PointF>) mMapNav.findShortestPath(floor, start, end);
            if (linkedList == null) {
                return false;
            } else {
                LinkedHashMap<Integer, LinkedList<PointF>> path = new LinkedHashMap<>();
                path.put(Integer.parseInt(floor), linkedList);
                X2DState.getInstance().setNavPath(path);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Wraps the single end point in a list for the search; returns false when the search returns
     * null or throws.
     */
    public boolean setCarToMallNav(ChildNode sonId, PointF end, String currentFloor) {
        LinkedHashMap<Integer, LinkedList<PointF>> path;
        mMapNav.clearNav();
        try {
            List<PointF> endList = new ArrayList<>();
            showDotOther(false);
            endList.add(end);
            path = mMapNav.findShortestPath(sonId, currentFloor, endList);
            if (path == null) {
                return false;
            } else {
                X2DState.getInstance().setNavPath(path);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * Like setCarToMallNav but with one end point and no result value; whatever the search returns
     * is passed to X2DState.
     */
    public void setMallToCarNavPark(ChildNode sonId, PointF end, String currentFloor) {
        LinkedHashMap<Integer, LinkedList<PointF>> path;
        try {
            mMapNav.clearNav();
            showDotOther(false);
            path = mMapNav.findShortestPath(sonId, currentFloor, end);
            X2DState.getInstance().setNavPath(path);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the whole file text, or null if opening or reading fails; the stream is closed in
     * finally either way.
     */
    private static String getStringFromFile(String path) {
        String ret = null;
        FileInputStream fis = null;
        try {
            File file = new File(path);
            fis = new FileInputStream(file);
            ret = MapManager.convertStreamToString(fis);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return ret;
    }

    /**
     * Rejoins lines with "\n", so "a\r\nb" becomes "a\nb\n", and decodes with the platform default
     * charset. Closing the reader also closes the stream.
     */
    public static String convertStreamToString(InputStream is) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }
        reader.close();
        return sb.toString();
    }

    /**
     * Loads three files from strExPath. nav.mgn is loaded asynchronously by initGrid, while
     * nav.tpd and mapinfo.json are read before this returns.
     */
    public void initNavFile(String poiName, String gridName, String branchName) {
        String excludefilestr = strExPath + "nav.mgn";
        String branchStr = strExPath + "nav.tpd";
        String mapinfoStr = strExPath + "mapinfo.json";
        initGrid(excludefilestr, gridName, poiName);
        initBranchFromFile(branchStr);
        initMapInfo(mapinfoStr);
    }

    /**
     * Expects {"floors":[{"floor","floorsort","floorflag"},...],"mall":{"mallname"}}. A missing or
     * unreadable file gives "" and a JSONException, which leaves the list empty. A bad entry stops
     * parsing, and the entries already added are kept unreversed.
     */
    private void initMapInfo(final String mapInfoPath) {
        mapInfoStructList.clear();
        String str = readMapInfoFile(mapInfoPath);
        try {
            JSONObject mapInfo = new JSONObject(str);
            JSONArray ja = mapInfo.getJSONArray("floors");
            for (int i = 0; i < ja.length(); i++) {
                String floor = ja.getJSONObject(i).getString("floor");
                int floorsort = ja.getJSONObject(i).getInt("floorsort");
                int floorflag = ja.getJSONObject(i).getInt("floorflag");
                MapInfoStruct mapInfoStruct = new MapInfoStruct();
                mapInfoStruct.setFloor(floor);
                mapInfoStruct.setFloorsort(floorsort);
                mapInfoStruct.setFloorflag(floorflag);
                mapInfoStructList.add(mapInfoStruct);
            }

            // Reversing means the last file entry comes first in every later scan and is added
            // first in loadFromMapInfo.
            Collections.reverse(mapInfoStructList);

            // The floor list is already complete here, so a missing "mall" object leaves the
            // floors usable and only the mall name unset.
            JSONObject mall = mapInfo.getJSONObject("mall");
            MapDataIF.getInstance().currentMapMallName = mall.getString("mallname");
            Log.d(TAG, "currentMallName:" + MapDataIF.getInstance().currentMapMallName);
            if (MapDataIF.getInstance()._locationMallBean != null) {
                MapDataIF.getInstance()._locationMallBean.setMarketName(MapDataIF.getInstance().currentMapMallName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only lines before the "====" separator in nav.tpd are parsed; the lift buffer is discarded.
     * Each entry needs f, k, s, e, t, x and y. A missing key stops parsing, and the branches
     * already added are kept.
     */
    private void initBranchFromFile(String branchPath) {
        branchList.clear();

        String str = readFile(branchPath, new StringBuffer());
        try {
            JSONArray ja = new JSONArray(str);
            for (int i = 0; i < ja.length(); i++) {
                ChildNode childNode = new ChildNode();
                childNode.setF(ja.getJSONObject(i).getString("f"));
                childNode.setK(ja.getJSONObject(i).getString("k"));
                childNode.setS(ja.getJSONObject(i).getString("s"));
                childNode.setE(ja.getJSONObject(i).getString("e"));
                childNode.setT((float) ja.getJSONObject(i).getDouble("t"));
                childNode.setX((float) ja.getJSONObject(i).getDouble("x"));
                childNode.setY((float) ja.getJSONObject(i).getDouble("y"));
                branchList.add(childNode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a thread that parses nav.mgn. Lines before the separator become grid nodes and lines
     * after it become the lift map. On success it publishes the floor-grouped nodes and the lifts
     * to mMapNav. On any exception the thread returns with mGridMap still null and mMapNav
     * unchanged.
     */
    private void initGrid(final String strExcludeGridNodeFilePath, String gridName, String poiName) {
        if (mGridMap != null) {
            mGridMap.clear();
        }

        mGridMap = null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuffer lift = new StringBuffer();
                ArrayList<NodeStruct> list = null;
                Map<String, String> lifts = null;
                try {
                    String str = readFile(strExcludeGridNodeFilePath, lift);
                    list = toGridNodeList(str);
                    lifts = getLiftInfo(lift);
                    gridNodeStructList.addAll(list);
                } catch (Exception e) {
                    return;
                }
                // This assignment happens on the background thread, so mGridMap is null for
                // readers until here.
                mGridMap = separateNodeDataIntoFloorMap(list);
                mMapNav.setMallLists(mGridMap);
                mMapNav.setLifts(lifts);
            }
        }).start();
    }


    /**
     * Groups nodes by floor and then by id, e.g. (F1,a), (F1,b), (F2,a) gives {F1:{a,b}, F2:{a}};
     * a repeated id on a floor keeps the later node. Null input gives null.
     */
    final HashMap<String, Map<String, NodeStruct>> separateNodeDataIntoFloorMap(List<NodeStruct> nodeList) {
        if (nodeList == null) {
            return null;
        }
        HashMap<String, Map<String, NodeStruct>> listsMap = new HashMap<>();

        for (NodeStruct node : nodeList) {
            String floor = node.getF();
            String i = node.getI();
            Map<String, NodeStruct> gridMap = listsMap.get(floor);
            if (gridMap == null) {
                gridMap = new HashMap<>();
                listsMap.put(floor, gridMap);
            }
            gridMap.put(i, node);
        }
        return listsMap;
    }

    /**
     * Maps each entry's k to its e as strings; a repeated k keeps the later value. If no separator
     * was seen, the buffer is just "[", which throws, so an empty map comes back. A failure midway
     * keeps the entries read so far.
     */
    final Map<String, String> getLiftInfo(StringBuffer lift) {
        Map<String, String> lifts = new HashMap<>();
        try {
            JSONArray ja = new JSONArray(lift.toString());

            for (int i = 0; i < ja.length(); i++) {
                lifts.put(ja.getJSONObject(i).get("k").toString(), ja.getJSONObject(i).get("e").toString());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lifts;
    }

    /**
     * Joins lines with no separator, so line breaks vanish; an I/O error returns whatever was read
     * before it.
     */
    public synchronized String readMapInfoFile(String strFilePath) {
        File file = new File(strFilePath);
        BufferedReader reader = null;
        StringBuffer mapInfo = new StringBuffer();
        try {
            reader = new BufferedReader(new FileReader(file));
            String line = null;
            while ((line = reader.readLine()) != null) {
                mapInfo.append(line);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mapInfo.toString();
    }

    /**
     * Splits the file on the "====" separator line exactly as readFile does.
     */
    public synchronized String readBranchFile(String strFilePath, StringBuffer liftStrBuf) {
        BufferedReader reader;
        File file = new File(strFilePath);
        StringBuffer grids = new StringBuffer();
        StringBuffer lifts = liftStrBuf;
        grids.append("[");
        lifts.append("[");
        try {
            boolean bLift = false;
            reader = new BufferedReader(new FileReader(file));
            String line = null;

            try {
                while ((line = reader.readLine()) != null) {
                    if (line.contains("====")) { // 分界线。
                        bLift = true;
                        continue;
                    }

                    if (!bLift) {
                        grids.append(line + ",");
                    } else {
                        lifts.append(line + ",");
                    }

                    line = null;
                }

                // Removes the trailing comma. With no lines before the separator the removed
                // character is the opening "[", leaving "]".
                grids.replace(grids.length() - 1, grids.length(), "");
                grids.append("]");
                if (bLift) {
                    lifts.replace(lifts.length() - 1, lifts.length(), "");
                    lifts.append("]");
                }

                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }

        return grids.toString();
    }

    /**
     * Splits the file at the first line containing "====". Lines before it are joined into the
     * returned JSON array text and lines after it go into liftStrBuf, e.g.
     * "{a}","{b}","====","{c}" gives "[{a},{b}]" and liftStrBuf "[{c}]". Without a separator line
     * liftStrBuf stays "[".
     */
    public synchronized String readFile(String strFilePath, StringBuffer liftStrBuf) {
        BufferedReader reader;
        File file = new File(strFilePath);
        StringBuffer nodes = new StringBuffer();
        StringBuffer lifts = liftStrBuf;
        nodes.append("[");
        lifts.append("[");
        try {
            boolean bLift = false;
            reader = new BufferedReader(new FileReader(file));
            String line = null;

            try {
                while ((line = reader.readLine()) != null) {
                    if (line.contains("====")) { // 分界线。
                        bLift = true;
                        continue;
                    }

                    if (!bLift) {
                        nodes.append(line + ",");
                    } else {
                        lifts.append(line + ",");
                    }

                    line = null;
                }

                // As in readBranchFile, an empty node section drops the "[" here and returns "]".
                nodes.replace(nodes.length() - 1, nodes.length(), "");
                nodes.append("]");
                // The lifts buffer is only closed when a separator was seen, so callers get an
                // unterminated "[" otherwise.
                if (bLift) {
                    lifts.replace(lifts.length() - 1, lifts.length(), "");
                    lifts.append("]");
                }

                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }

        return nodes.toString();
    }


    final ArrayList<NodeStruct> toGridNodeList(String str) throws Exception {
        GsonBuilder builder = new GsonBuilder();
        builder.excludeFieldsWithoutExposeAnnotation();
        Gson gson = builder.create();
        return gson.fromJson(str, new TypeToken<ArrayList<NodeStruct>>() {
        }.getType());
    }

    /**
     * Same exposed-fields-only Gson parsing as toGridNodeList, producing branch nodes.
     */
    private List<ChildNode> toChildNodeList(String str) throws Exception {
        GsonBuilder builder = new GsonBuilder();
        builder.excludeFieldsWithoutExposeAnnotation();
        Gson gson = builder.create();
        return gson.fromJson(str, new TypeToken<List<ChildNode>>() {
        }.getType());
    }

    /**
     * True once X2DState holds nav state with data, i.e. after a path has been installed.
     */
    public boolean getShowNavState() {
        if (X2DState.getInstance()._stateNav != null) {
            if (X2DState.getInstance()._stateNav._data != null) {
                return true;
            }
        }
        return false;
    }


    /**
     * Clears X2DState through the existing instance, then drops the singleton; if no instance
     * exists, X2DState is left untouched.
     */
    public static void clear() {
        if (mapManager != null) {
            mapManager.clearMap();
        }
        mapManager = null;
    }
}
