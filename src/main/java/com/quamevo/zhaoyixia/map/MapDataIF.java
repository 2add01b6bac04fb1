/*
 * Singleton holding the map session shared by the activity and fragments: the current mall,
 * whether the parking map is shown, whether loading finished, and the user and car points. Its
 * methods turn UI actions into MapManager calls, reading the selected position from X2DState.
 * Floor lists are filtered by the park flag, so setIsPark must be called before floor indexes are
 * used. Setting a start or end point redraws the route once both ends are known.
 */
package com.quamevo.zhaoyixia.map;

import android.graphics.PointF;
import android.util.Log;

import com.melvevo.Crosslayer.ChildNode;
import com.quamevo.zhaoyixia.bean.LocationMallBean;
import com.galdavel.x2dmap.state.X2DState;
import com.galdavel.x2dmap.state.x2DStatePos;

import java.util.ArrayList;
import java.util.List;

public class MapDataIF {

    private static MapDataIF instance = null;
    public LocationMallBean _locationMallBean;

    public void setIsPark(boolean isPark) {
        this._isPark = isPark;
    }

    public boolean _isPark = false;
    public boolean _isLoadOk = false;
    public PointF mePoint = null;
    public PointF carMePoint = null;
    public ChildNode carPoint = null;
    public boolean isInit = false;
    public int isLbsState;
    public String currentMapMallName;

    /**
     * Created lazily on the first call; every caller then shares the one instance for the life of
     * the process.
     */
    public static MapDataIF getInstance() {
        if (instance == null) instance = new MapDataIF();
        return instance;
    }

    /**
     * Returns MapManager's load result; MapActivity treats false as a failed indoor map.
     */
    public boolean loadMallID(String id) {
        return MapManager.getInstance().loadMapData("", id);
    }

    /**
     * Builds a fresh list on each call from MapManager's floor info: floors with floorflag 0 are
     * listed only in park mode, all others only in mall mode. For flags [1, 1, 0] on floors F1,
     * F2, B1 this gives [B1] when parking and [F1, F2] otherwise.
     */
    public ArrayList<String> getFloorNameList() {
        ArrayList<String> floorStrList = new ArrayList<String>();
        for (int i = 0; i < MapManager.getInstance().mapInfoStructList.size(); i++) {
            if ((MapManager.getInstance().mapInfoStructList.get(i).getFloorflag() == 0) && _isPark) {
                floorStrList.add(MapManager.getInstance().mapInfoStructList.get(i).getFloor());
            } else if ((MapManager.getInstance().mapInfoStructList.get(i).getFloorflag() != 0) && !_isPark) {
                floorStrList.add(MapManager.getInstance().mapInfoStructList.get(i).getFloor());
            }

        }
        return floorStrList;

    }

    public int getFloorNum() {
        return getFloorNameList().size();
    }

    /**
     * The index counts within the filtered list, not MapManager's full list; an index past its end
     * throws IndexOutOfBoundsException.
     */
    public String getFloorName(int index) {
        List<String> floorStrList = getFloorNameList();
        X2DState.getInstance();
        return floorStrList.get(index);
    }

    public String lookupStoreName(String strId) {
        return "Selected : " + strId;
    }

    public void onFloorSelected(int index) {
        Log.d("UI", "FloorListFrag selected:" + index);
        String strID = this.getFloorName(index);
        MapManager.getInstance().showMap(strID, false);//停车场地图和商场地图切换
    }

    public String onStoreSelected(String strStoreId) {
        return "Store: " + strStoreId;
    }

    /**
     * Takes the id, name, floor and position currently selected in X2DState and makes them the
     * start point when isSetMe is true, else the target. The selection marker is hidden, then a
     * route is tried.
     */
    public void onSetNavPoint(boolean isSetMe) {
        X2DState state = X2DState.getInstance();
        x2DStatePos statePos = state._statePos;
        String strPosId = statePos._strID_Select;
        String strPosName = statePos._strName_Select;
        String strFloor = statePos._strFloor_Select;
        PointF posPoint = statePos._pos_Select;
        if (isSetMe) {
            MapManager.getInstance().setMeId(strPosId);
            MapManager.getInstance().setMallMe(posPoint, strFloor, strPosId, strPosName);
        } else {
            MapManager.getInstance().setEndId(strPosId);
            MapManager.getInstance().setMallTarget(posPoint, strFloor, strPosId, strPosName);
        }
        MapManager.getInstance().showDotSelect(false);
        MapManager.getInstance().showBoardSelect(false);
        this.checkShowNavPath();
    }

    protected void checkShowNavPath() {
        X2DState state = X2DState.getInstance();
        x2DStatePos statePos = state._statePos;

        String strIdMe = statePos._strID_Me;
        String strIdEnd = statePos._strID_End;

        // No route is drawn until both a start id and an end id exist.
        if ((strIdMe == null) || (strIdEnd == null)) return;

        PointF posFrom = statePos._pos_Me;
        PointF posTo = statePos._pos_End;
        // Both floors go through guessFloorCodeSort so they match MapManager's floor codes.
        String strFloorMe = MapManager.getInstance().guessFloorCodeSort(statePos._strFloor_Me);
        String strFloorEnd = MapManager.getInstance().guessFloorCodeSort(statePos._strFloor_End);
        String strCurFloor = state._strCurFloorName;
        List<PointF> listToPoint = new ArrayList<PointF>();
        listToPoint.add(posTo);
        // The route is shown only if setNavPath succeeds; a false result hides it.
        boolean isOK = MapManager.getInstance().setNavPath(strFloorMe, strFloorEnd, posFrom, listToPoint, strCurFloor);
        MapManager.getInstance().showNav(isOK);
        MapManager.getInstance().showBoardOther(false);
        MapManager.getInstance().showDotOther(false);
    }

    /**
     * Matches nodes whose key starts with strK and strV joined: strK "a" and strV "12" match keys
     * "a12" and "a123" but not "a21". Returns an empty list when nothing matches.
     */
    public List<ChildNode> searchIds(String strK, String strV) {
        List<ChildNode> list = new ArrayList<ChildNode>();
        String fullStr = strK + strV;
        List<ChildNode> listAll = MapManager.getInstance().branchList;
        for (int i = 0; i < listAll.size(); i++) {
            if (listAll.get(i).getK().startsWith(fullStr)) {
                list.add(listAll.get(i));
            }
        }
        return list;
    }


    /**
     * Collects the positions of grid nodes whose id contains the "++dt" marker and whose floor
     * equals floor exactly.
     */
    public List<PointF> searchLift(String floor) {
        List<PointF> list = new ArrayList<PointF>();
        for (int i = 0; i < MapManager.getInstance().gridNodeStructList.size(); i++) {
            if (MapManager.getInstance().gridNodeStructList.get(i).getI().contains("++dt") && MapManager.getInstance().gridNodeStructList.get(i).getF().equals(floor) ) {
                PointF floatP = new PointF(MapManager.getInstance().gridNodeStructList.get(i).getX(), MapManager.getInstance().gridNodeStructList.get(i).getY().floatValue());
                list.add(floatP);
            }
        }
        return list;
    }

    /**
     * Resets every marker, the route and the LBS state, and drops both the user's point and the
     * car-relative point.
     */
    public void delAllNavPos() {
        clearMe();
        clearTarget();
        clearOther();
        clearParkMe();
        clearParkCar();
        clearSelect();
        cleanNav();
        isLbsState = 0;
        mePoint = null;
        carMePoint = null;
    }

    public void clearMe() {
        MapManager.getInstance().setMeId(null);
        MapManager.getInstance().showBoardMe(false);
        MapManager.getInstance().showDotMe(false);
    }

    public void clearTarget() {
        MapManager.getInstance().setEndId(null);
        MapManager.getInstance().showBoardTarget(false);
        MapManager.getInstance().showDotTarget(false);
    }

    public void clearOther() {
        MapManager.getInstance().showBoardOther(false);
        MapManager.getInstance().showDotOther(false);
    }

    /**
     * Also drops mePoint, so both this and delAllNavPos clear it; carMePoint is cleared only by
     * delAllNavPos.
     */
    public void clearParkMe() {
        this.mePoint = null;
        MapManager.getInstance().showBoardParkMe(false);
        MapManager.getInstance().showDotParkMe(false);
    }

    public void clearParkCar() {
        MapManager.getInstance().showBoardParkCar(false);
        MapManager.getInstance().showDotParkCar(false);
    }

    public void clearSelect() {
        MapManager.getInstance().showDotSelect(false);
        MapManager.getInstance().showBoardSelect(false);
    }

    public void cleanNav() {
        MapManager.getInstance().showNav(false);
    }
}
