/*
 * Computes walking routes over per-floor node graphs with Dijkstra's method and returns them as
 * point lists keyed by floor number. Each query fills targetList with one floor's nodes, either
 * cloned from mallLists or built by NodelinkStraight.searchLine. It splits edges with temporary
 * nodes where a start or end lies partway along an edge, then runs searchShortestPath over the
 * open set, labels, predecessors and distances that initData resets. getShortestPath walks the
 * predecessors back and wraps the node coordinates with the caller's raw points from curPoints,
 * chosen through curMap. Multi-floor queries pick lifts from mLifts that serve two floors, search
 * each floor in turn from the lift reached before, and put each floor's leg into resultList. All
 * search state lives in instance fields, so one instance serves one query at a time.
 */
package com.melvevo.Crosslayer;

import android.graphics.PointF;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MapNavigation {
    /**
     * Floor key → (node id → node). Floor keys are later parsed with Integer.parseInt to key
     * resultList, so they must be integer text such as "-1" or "3".
     */
    private Map<String, Map<String, NodeStruct>> mallLists;//存放导航数据
    /**
     * Each value is a comma-separated floor list such as "-1,1,2"; floors match as exact strings,
     * so "2" does not match "02".
     */
    private Map<String, String> mLifts;   // 电梯,key表示node节点的id，value表示可达楼层
    private Map<String, NodeStruct> nodesList; //当前层的图
    private SearchField nodeField;  //当前层Dijkstra算法的open集
    /**
     * Maps a destination node id to the index in curPoints of the raw point appended after a path
     * that ends at that node; ids without an entry get nothing appended.
     */
    private Map<String, Integer> curMap;
    /**
     * Raw positions of the current query; getShortestPath prepends element 0 when both its
     * coordinates are non-zero, so a leg that must not get a leading point puts a (0,0)
     * placeholder first.
     */
    private LinkedList<PointF> curPoints;
    /**
     * Working graph for the current search: cloned floor nodes or the graph from searchLine, plus
     * temporary nodes added by addInfo and addLineInfo; initData replaces it with an empty map.
     */
    private Map<String, NodeStruct> targetList;
    //是否已经被设为标签，在Dijkstra算法中，初始值都设为false,当变为true时，表示已找到最短路径节点
    private Map<String, Boolean> isLabel;
    private Map<String, String> nodeSrc;   //每个节点的来源，（1,2）表示2来源于1，在Dijkstra算法中用
    private Map<String, Double> distance;  //每个节点到起点的距离，在Dijkstra算法中用
    /**
     * Ids of the start and destination nodes from the latest single-floor setup; sameNodes,
     * insertPoint and the findShortestPath overloads overwrite them.
     */
    private String start = "", end = "";
    private NodelinkStraight nodelinkStraight;
    /**
     * Floor number → path, in travel order; putting a floor again replaces its path but keeps its
     * first position in the map.
     */
    private LinkedHashMap<Integer, LinkedList<PointF>> resultList;
    /**
     * Counter for temporary node ids; setups reset it to 1000, so inserted nodes get ids "1001",
     * "1002" and so on, and a floor node with such an id would be replaced in targetList.
     */
    private int newNodeIndex;
    /**
     * The node addToSearchField never queues. The two-id search sets it itself; the list search
     * uses whatever value the caller left.
     */
    private String startId; //起始的节点
    public String currentliftId = "";  //最终目标电梯的id，导航计算时找到
    public static final int NAV_LIFT = 0;    //电梯
    public static final int NAV_EXIT = 1;  //出口
    public static final int NAV_TOILET = 2; //卫生间
    //搜索的最大时间
    private static final int SAFE_MAX_TIME = 1000;
    public MapNavigation() {
        init();
    }

    /**
     * mLifts starts empty, so hasLifts is false for every floor and multi-floor mall queries
     * return null until setLifts runs.
     */
    private void init() {
        newNodeIndex = 0;
        mallLists = new HashMap<String, Map<String, NodeStruct>>();
        resultList = new LinkedHashMap<Integer, LinkedList<PointF>>();
        mLifts = new HashMap<String, String>();
        nodelinkStraight = NodelinkStraight.getInstance();
    }

    /**
     * 获取导航结果集
     *
     * @return resultList 存放导航点
     */
    public LinkedHashMap<Integer, LinkedList<PointF>> getResultList() {
        // Returns the field itself; later queries may replace or refill it, so copy the map to
        // keep a result.
        return resultList;
    }

    /**
     * 设置电梯
     *
     * @param mLifts 存储电梯数据
     */
    public void setLifts(Map<String, String> mLifts) {
        // The given map is kept as is; its keys are searched as lift node ids on each floor graph,
        // and its values are split on commas into floor lists.
        this.mLifts = mLifts;
    }

    /**
     * 设置节点数据
     *
     * @param mall 商场楼层节点数据
     */
    public void setMallLists(Map<String, Map<String, NodeStruct>> mall) {
        mallLists = mall;
        // The same map goes to nodelinkStraight, so searchLine builds its graphs from the data
        // this class clones.
        nodelinkStraight.setMallLists(mallLists);
    }

    /**
     * 设置直线直接连接
     *
     * @param mLinkLine 直线数据
     */
    public void setLinkLine(Map<String, List<Line>> mLinkLine) {
        nodelinkStraight.setLinkLine(mLinkLine);
    }

    /**
     * 生成直线数据
     *
     * @return 直线数据
     */
    public Map<String, List<Line>> createLinkLine() {
        return nodelinkStraight.createLines();
    }

    /**
     * 寻找附近能够去的楼层电梯的id
     *
     * @param keyFloor 楼层
     * @param curNode  当前的位置节点
     * @param tLifts   目标电梯
     * @return 找到的电梯id
     */
    public String findLiftByNode(String keyFloor, ChildNode curNode, List<String> tLifts) {
        // Starts a fresh result map, so earlier legs are dropped; the walk from curNode to the
        // nearest lift in tLifts is stored under keyFloor, and the reached lift's id is returned.
        resultList = new LinkedHashMap<Integer, LinkedList<PointF>>();
        initData();
        if (mallLists == null)
            return null;
        nodesList = mallLists.get(keyFloor);
        nodeSrc = new HashMap<String, String>();
        if (nodesList != null && nodesList.size() > 0) {
            // Each floor node enters targetList through clone; a CloneNotSupportedException aborts
            // the query with null. The same copy step opens the other single-floor setups.
            for (String key : nodesList.keySet()) {
                try {
                    targetList.put(key, (NodeStruct) nodesList.get(key).clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                    return null;
                }
            }//转化成目标楼层的数据
        } else {
            return null;
        }
        if (curNode == null || curNode.getS().equals("") || curNode.getE().equals("")) {
            return null;
        }
        if (tLifts.size() <= 0) {
            return null;
        }
        // Temporary ids start after 1000, so the first split gives "1001".
        newNodeIndex = 1000;
        LinkedList<PointF> result;
        float x = curNode.getX();
        float y = curNode.getY();
        // This becomes curPoints[0], so the raw start point is put in front of the path unless its
        // x or y is 0.
        curPoints.add(new PointF(x, y));
        // T is the fraction along the edge from S to E; at 0 the position is node S itself,
        // otherwise addInfo splits the edge and the new node becomes the start.
        if (curNode.getT() == 0) {
            startId = curNode.getS();
        } else {
            startId = addInfo(curNode);
        }
        // isLift=true makes the search store the reached lift in currentliftId.
        result = searchShortestPath(startId, tLifts, true);
        if (resultList == null) {
            resultList = new LinkedHashMap<Integer, LinkedList<PointF>>();
        }
        resultList.put(Integer.parseInt(keyFloor), result);
        // currentliftId is written only when a lift is reached, so after a failed search it still
        // holds an earlier value.
        return currentliftId;
    }

    /**
     * 清空原来设置的导航数据
     */
    public void clearNav() {
        // Clears in place, so a map obtained earlier from getResultList is emptied too, as long as
        // the field has not been replaced since.
        if (resultList != null) {
            resultList.clear();
        }
    }

    /**
     * 找附近能够去到的最近的楼层电梯的id
     *
     * @param keyFloor 目标楼层
     * @param curPoint 当前位置点
     * @param elevator 电梯ID
     * @return 当前ID
     */
    private String findLiftByNode(String keyFloor, PointF curPoint, List<String> elevator) {
        // Unlike the public overload, this neither calls initData nor resets resultList.
        // searchLine supplies the floor graph and puts the node id for the point at edges[0],
        // which becomes the start.
        List<String> edges = new ArrayList<String>();
        List<PointF> points = new ArrayList<PointF>();
        points.add(curPoint);
        // As curPoints[0] the raw point is put in front of this leg.
        curPoints.add(curPoint);
        targetList = nodelinkStraight.searchLine(keyFloor, points, edges);
        startId = edges.get(0);
        LinkedList<PointF> result = searchShortestPath(startId, elevator, true);
        if (resultList == null) {
            resultList = new LinkedHashMap<Integer, LinkedList<PointF>>();
        }
        resultList.put(Integer.parseInt(keyFloor), result);
        return currentliftId;
    }

    /**
     * 找到目标楼层电梯的最近可达楼层的电梯ID
     *
     * @param keyFloor 目标楼层
     * @param curLift  当前电梯ID
     * @param tLifts   多个目标电梯id
     * @return 当前电梯ID
     */
    private String findLiftByLift(String keyFloor, String curLift, List<String> tLifts) {
        // Walks on keyFloor from the lift the previous leg arrived by to the nearest lift in
        // tLifts; the arriving lift's id is used directly as the start node, so a lift needs the
        // same id on every floor it serves. startId is not set here, and curPoints stays empty, so
        // no raw points are added.
        initData();
        if (mallLists == null) {
            return null;
        }
        nodesList = mallLists.get(keyFloor);
        nodeSrc = new HashMap<String, String>();
        if (nodesList != null && nodesList.size() > 0) {
            for (String key : nodesList.keySet()) {
                try {
                    targetList.put(key, (NodeStruct) nodesList.get(key).clone());//将目标楼图数据一一克隆过来
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        } else
            return null;


        LinkedList<PointF> result;
        result = searchShortestPath(curLift, tLifts, true); //搜索当前层到下一层的某一个电梯
        if (resultList == null) {
            resultList = new LinkedHashMap<Integer, LinkedList<PointF>>();
        }
        resultList.put(Integer.parseInt(keyFloor), result);
        return currentliftId;
    }

    /**
     * 根据最终导航到图上的节点生成楼层连接路径
     *
     * @param keyFloor 楼层
     * @param curPoint 当前电梯id
     * @param curNode  目标节点
     */
    private void findPathByLift(String keyFloor, String curPoint, ChildNode curNode) {
        // Final leg of a trip that ends on keyFloor: from the lift id curPoint to the position
        // described by curNode.
        initData();
        if (mallLists == null) {
            return;
        }
        nodesList = mallLists.get(keyFloor);
        nodeSrc = new HashMap<String, String>();
        if (nodesList != null && nodesList.size() > 0) {
            for (String key : nodesList.keySet()) {
                try {
                    targetList.put(key, (NodeStruct) nodesList.get(key).clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                    return;
                }
            }
        } else
            return;


        if (curNode == null || curNode.getS().equals("") || curNode.getE().equals("")) {
            return;
        }
        newNodeIndex = 1000;
        LinkedList<PointF> result;
        float x = curNode.getX();
        float y = curNode.getY();
        // A (0,0) placeholder at index 0 keeps getShortestPath from adding a leading point, since
        // this leg starts at a lift; the target's raw point sits at index 1.
        curPoints.add(new PointF());
        curPoints.add(new PointF(x, y));
        if (curNode.getT() == 0) {
            startId = curNode.getS();
        } else {
            startId = addInfo(curNode);
        }
        // The destination node maps to index 1, so the raw target point is appended after the
        // path.
        curMap.put(startId, 1);
        // The two-id search sets startId to the lift, replacing the destination id stored just
        // above.
        result = searchShortestPath(curPoint, startId);//搜索电梯到目标节点的路径
        if (resultList == null) {
            resultList = new LinkedHashMap<Integer, LinkedList<PointF>>();
        }
        resultList.put(Integer.parseInt(keyFloor), result);
    }

    /**
     * 在同一楼层中寻找起点到多个候选终点中最近一个的最短路径
     *
     * @param keyFloor 楼层
     * @param curNode1 起点
     * @param curNode2 候选终点
     */
    public List<PointF> findShortestPath(String keyFloor, ChildNode curNode1, List<ChildNode> curNode2) {
        // Same-floor route from curNode1 to whichever candidate in curNode2 the search settles
        // first.
        initData();
        if (mallLists == null && curNode2 != null) {
            return null;
        }
        nodesList = mallLists.get(keyFloor);
        nodeSrc = new HashMap<String, String>();
        if (nodesList != null && nodesList.size() > 0) {
            for (String key : nodesList.keySet()) {
                try {
                    targetList.put(key, (NodeStruct) nodesList.get(key).clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        } else return null;
        if (curNode1 == null || curNode2 == null) {
            return null;
        }
        newNodeIndex = 1000;
        float x1 = curNode1.getX();
        float y1 = curNode1.getY();
        curPoints.add(new PointF(x1, y1));
        List<String> listEnd = new ArrayList<String>();
        // cNumber is each candidate's index in curPoints: the start sits at 0, the first candidate
        // at 1, and so on.
        int cNumber = 0;
        for (ChildNode itemchild : curNode2) {
            float x2 = itemchild.getX();
            float y2 = itemchild.getY();
            curPoints.add(new PointF(x2, y2));
            cNumber++;
            // When both points lie inside the same edge, sameNodes builds a direct link between
            // them; the first such candidate returns at once and later candidates are not
            // considered.
            if (curNode1.getT() != 0 && itemchild.getT() != 0) {
                if (TextUtils.equals(curNode1.getS(), itemchild.getS()) && TextUtils.equals(curNode1.getE(), itemchild.getE())) {
                    return sameNodes(curNode1, itemchild, cNumber);
                } else if (TextUtils.equals(curNode1.getE(), itemchild.getS()) && TextUtils.equals(curNode1.getS(), itemchild.getE())) {
                    itemchild.setS(curNode1.getS());
                    itemchild.setE(curNode1.getE());
                    itemchild.setT(1 - itemchild.getT());
                    return sameNodes(curNode1, itemchild, cNumber);
                }
            }
            // Candidate node ids for the list search; each maps through curMap to its raw point.
            if (itemchild.getT() == 0) {
                end = itemchild.getS();
                listEnd.add(end);
            } else {
                end = addInfo(itemchild);
                listEnd.add(end);
            }
            curMap.put(end, cNumber);
        }
        // The start is split after the candidates, so its temporary node gets the next id after
        // theirs.
        if (curNode1.getT() == 0) {
            start = curNode1.getS();
        } else {
            start = addInfo(curNode1);
        }
        startId = start;
        // isLift=false leaves currentliftId untouched.
        return searchShortestPath(start, listEnd, false);
    }

    /**
     * 寻找最短路径
     *
     * @param keyFloor1 起始楼层
     * @param startNode 起点
     * @param keyFloor2 目标楼层
     * @param endNodes  终点
     * @return 返回结果：key表示楼层，value表示路径
     */
    public LinkedHashMap<Integer, LinkedList<PointF>> findShortestPath(String keyFloor1, PointF startNode,
                                                                       String keyFloor2, List<PointF> endNodes) {
        initData();

        List<String> edges = new ArrayList<String>();
        if (keyFloor1.equals(keyFloor2)) {
            // The start point goes in at index 0 so the i+1 indices insertPoint assigns line up:
            // with ends e1 and e2, curPoints becomes [s, s, e1, e2] and e1's node maps to index 2.
            curPoints.add(startNode);

            List<PointF> list = new ArrayList<PointF>();
            list.add(startNode);
            list.addAll(endNodes);
            insertPoint(null, keyFloor2, list, edges);
            // edges[0] is the start's node; removing it leaves only the destination ids as
            // candidates.
            startId = edges.get(0);
            edges.remove(0);
            LinkedList<PointF> result = searchShortestPath(startId, edges, false);

            // A new map is created rather than the old one cleared, so a map returned by an
            // earlier call keeps its content.
            resultList = new LinkedHashMap<Integer, LinkedList<PointF>>();
            resultList.put(Integer.parseInt(keyFloor2), result);
            return resultList;
        } else {
            // The multi-floor search adds to the current resultList, so entries from earlier
            // queries stay unless clearNav ran.
            resultList = getMultiFloorPathFromMall(keyFloor1, startNode, keyFloor2, endNodes);
            return resultList;
        }
    }

    /**
     * 获取商场楼层之间的路径
     *
     * @param startFloor 起始楼层
     * @param startNode  起点
     * @param endFloor   目标楼层
     * @param endNodes   终点
     * @return 返回结果：key表示楼层，value表示路径
     */
    private LinkedHashMap<Integer, LinkedList<PointF>> getMultiFloorPathFromMall(String startFloor, PointF startNode,
                                                                                 String endFloor, List<PointF> endNodes) {
        LinkedList<PointF> result = new LinkedList<PointF>();
        List<String> edges = new ArrayList<String>();
        int index;
        // 0 means the walk from startNode has not been done yet; 1 means the trip continues from a
        // lift.
        int flag = 0;
        //电梯可以到附近此楼层
        index = Integer.parseInt(endFloor);
        // A start or end floor that no lift serves ends the query with null before the loop.
        if (!hasLifts(startFloor) || !hasLifts(endFloor)) {
            return null;
        }

        String fromFloor = startFloor;  //找电梯的起始楼层
        long startTime = System.currentTimeMillis();
        while (true) {
            List<String> tList = getLifts(fromFloor, index);
            if (tList.size() != 0) {
                if (flag == 0) { //找最近的电梯
                    // Walks on startFloor to the nearest lift that also serves index; that lift's
                    // id is kept in currentliftId.
                    findLiftByNode(startFloor, startNode, tList);
                    // Clears the search state for the next leg; resultList keeps the finished leg.
                    initData();
                    fromFloor = index + "";
                    // Only an intermediate floor was reached, so aim at endFloor again from there.
                    if (!endFloor.equals(index + "")) {
                        flag = 1;
                        index = Integer.parseInt(endFloor);
                        continue;
                    }
                } else {
                    // On the floor the lift arrived at, walk from that lift to one that serves
                    // both this floor and index.
                    findLiftByLift(fromFloor, currentliftId, tList);
                    initData();
                }
                if (endFloor.equals(index + "")) {
                    // Destination leg: insertPoint loads endFloor's graph from searchLine and
                    // collects one node id per end point in edges.
                    insertPoint(null, endFloor, endNodes, edges);//将终点插入图中
                    NodeStruct liftNode = targetList.get(currentliftId);
                    // addFirst shifts the end points to indices 1..n, matching the i+1 indices
                    // insertPoint put in curMap, and makes the lift's point index 0.
                    curPoints.addFirst(new PointF(liftNode.getX(), liftNode.getY()));
                    // The route ends at whichever end point the search settles first, and that
                    // point's raw position is appended.
                    result = searchShortestPath(currentliftId, edges, false);
                    if (resultList == null) {
                        resultList = new LinkedHashMap<Integer, LinkedList<PointF>>();
                    }
                    resultList.put(Integer.parseInt(endFloor), result);
                    return resultList;
                }
                // As after the first leg: go on from the floor the lift reached, aiming at endFloor.
                flag = 1;
                fromFloor = index + "";
                index = Integer.parseInt(endFloor);
                continue;
            }
            // No lift links fromFloor with index, so index steps one floor toward 1 or -1,
            // skipping 0. For endFloor 4 the sequence is 4, 3, 2, 1, -1, 1, -1 …, alternating once
            // at 1 or -1 until a lift is found or time runs out.
            if (index < 0) {
                if (index == -1) {
                    index += 2;
                } else {
                    index += 1;
                }
            } else if (index > 0) {
                if (index == 1) {
                    index -= 2;
                } else {
                    index -= 1;
                }
            } else {
                // index is 0 only when endFloor is "0"; it then stays 0, and the query ends with
                // null if startFloor is also "0", otherwise only at the time limit.
                if (startFloor.equals(index + ""))
                    return null;
            }

            long endTime = System.currentTimeMillis();
            long time = endTime - startTime;
            // The time limit bounds the alternating floor search above.
            if (time > SAFE_MAX_TIME) {
                return null;
            }
        }
    }

    /**
     * 获取停车场到商场的导航路线
     *
     * @param startNode 停车场起点位置
     * @param keyFloor  商场楼层
     * @param endNode   商场目标位置
     * @return 返回导航路线结果
     */
    public LinkedHashMap<Integer, LinkedList<PointF>> findShortestPath(ChildNode startNode, String keyFloor, List<PointF> endNode) {
        initData();

        // Start and destination on the same floor.
        if (startNode.getF().equals(keyFloor)) {
            List<String> edges = new ArrayList<String>();
            // insertPoint loads the floor graph, places startNode and sets start, and maps each
            // end point's node to its raw point.
            insertPoint(startNode, keyFloor, endNode, edges);
            // startId must name the start so addToSearchField does not queue it again.
            startId = start;
            LinkedList<PointF> result = searchShortestPath(start, edges, false);


            if (resultList == null) {
                resultList = new LinkedHashMap<Integer, LinkedList<PointF>>();
            }
            resultList.put(Integer.parseInt(keyFloor), result);
            return resultList;
        } else {
            // Different floors: the park-to-mall lift search builds the result.
            resultList = getMultiFloorPathFromPark(startNode, keyFloor, endNode);
            return resultList;
        }
    }

    /**
     * 根据目标节点和起点返回导航结果
     *
     * @param startNode 目标节点
     * @param keyFloor  起点所在楼层
     * @param endNode   起点坐标
     * @return 返回导航路径结果
     */
    public LinkedHashMap<Integer, LinkedList<PointF>> findShortestPath(ChildNode startNode, String keyFloor, PointF endNode) {
        // Resets only the search state. startNode is the destination on its own floor, and endNode
        // is the starting point on keyFloor.
        initData();

        resultList = getMultiFloorPathFromMallToPark(startNode, keyFloor, endNode);
        return resultList;
    }

    /**
     * 获取绘制商场到停车场的导航路线
     *
     * @param startNode 目标节点
     * @param KeyFloor  起点所在楼层
     * @param endNode   起点坐标
     * @return 返回Map<key表示楼层，value表示路径>
     */
    public LinkedHashMap<Integer, LinkedList<PointF>> getMultiFloorPathFromMallToPark(ChildNode startNode, String KeyFloor, PointF endNode) {
        String fLevel = startNode.getF();//楼层
        List<String> edges = new ArrayList<String>();
        List<PointF> tappendNodes = new ArrayList<PointF>();
        // index is the floor the next lift should reach, starting at the destination floor fLevel.
        int index = Integer.parseInt(fLevel);
        String fromFloor = KeyFloor; //标记电梯处于哪一层
        int flag = 0;

        while (true) {
            List<String> tList = getLifts(fromFloor, index);
            if (tList.size() != 0) {
                if (flag == 0) { //找最近的电梯
                    // Walks on KeyFloor from the start point to the nearest lift that also serves
                    // index.
                    findLiftByNode(KeyFloor, endNode, tList);
                    initData();
                    // The lift reaches the destination floor directly, so the walk from the lift
                    // to startNode is added and the trip ends.
                    if (fLevel.equals(index + "")) {
                        tappendNodes.clear();
                        findPathByLift(fLevel, currentliftId, startNode);
                        return resultList;
                    } else {
                        // On to the lifts that reach the park floor from the floor reached.
                        flag = 1;
                        fromFloor = fLevel;
                        continue;
                    }
                } else {
                    // On intermediate floor index, walk from the arriving lift to one that also
                    // serves fromFloor.
                    findLiftByLift(index + "", currentliftId, tList);
                    initData();
                    // The trip ends when fromFloor is still fLevel, meaning the lifts just
                    // searched also serve the destination floor; otherwise the floor walk below
                    // continues.
                    if (fLevel.equals(fromFloor)) {
                        tappendNodes.clear();
                        findPathByLift(fLevel, currentliftId, startNode);
                        return resultList;
                    } else {
                        flag = 1;
                    }
                }
            }
            // Floor walk from the park floor toward the start floor, skipping 0; it ends there.
            if (index < Integer.parseInt(KeyFloor)) {
                index += 1;
                if (index == 0)
                    index += 1;
            } else if (index > Integer.parseInt(KeyFloor)) {
                index -= 1;
                if (index == 0)
                    index -= 1;
            }
            // Reaching the start floor without a route ends the query with null.
            if (KeyFloor.equals(index + ""))
                break;
            // Later lift lookups start again from KeyFloor.
            fromFloor = KeyFloor;
        }
        return null;
    }

    /**
     * 获取停车场到商场的导航路线
     *
     * @param startNode 停车场起点位置
     * @param KeyFloor  商场楼层
     * @param endNode   商场目标位置
     * @return 返回导航路线结果
     */
    private LinkedHashMap<Integer, LinkedList<PointF>> getMultiFloorPathFromPark(ChildNode startNode, String KeyFloor, List<PointF> endNode) {
        LinkedList<PointF> result = new LinkedList<PointF>();
        String fLevel = startNode.getF();//开始楼层
        List<String> edges = new ArrayList<String>();
        // index is the floor the next lift should reach, starting at the destination floor
        // KeyFloor, while fromFloor starts at the park floor.
        int index = Integer.parseInt(KeyFloor);
        String fromFloor = fLevel; //标记电梯处于哪一层
        int flag = 0;

        while (true) {
            List<String> tList = getLifts(fromFloor, index);
            if (tList.size() != 0) {
                if (flag == 0) { //找最近的电梯
                    // This resolves to the public ChildNode overload, which replaces resultList
                    // with a new map before storing the walk to the lift.
                    findLiftByNode(fLevel, startNode, tList);
                    initData();
                    if (!KeyFloor.equals(index + "")) {
                        flag = 1;
                        // Next, look for lifts serving both the destination floor and the
                        // intermediate floor index.
                        fromFloor = KeyFloor;
                        continue;
                    } else {
                        // The lift reaches KeyFloor: load its graph with the end points and search
                        // from the lift to the nearest of them.
                        insertPoint(null, KeyFloor, endNode, edges);
                        NodeStruct liftNode = targetList.get(currentliftId);
                        // A lift id missing from the destination graph ends the query with null.
                        if (liftNode == null) return null;
                        // Makes the lift's point index 0, so the end points sit at the i+1 indices
                        // insertPoint recorded.
                        curPoints.addFirst(new PointF(liftNode.getX(), liftNode.getY()));
                        result = searchShortestPath(currentliftId, edges, false);
                        if (resultList == null) {
                            resultList = new LinkedHashMap<Integer, LinkedList<PointF>>();
                        }
                        resultList.put(Integer.parseInt(KeyFloor), result);
                        return resultList;
                    }
                } else {
                    // On intermediate floor index, walk from the arriving lift to one that also
                    // serves KeyFloor.
                    findLiftByLift(index + "", currentliftId, tList);
                    initData();
                    if (!KeyFloor.equals(fromFloor)) {
                        flag = 1;
                    } else {
                        insertPoint(null, KeyFloor, endNode, edges);
                        NodeStruct liftNode = targetList.get(currentliftId);
                        if (liftNode == null) return null;
                        curPoints.addFirst(new PointF(liftNode.getX(), liftNode.getY()));
                        result = searchShortestPath(currentliftId, edges, false);
                        if (resultList == null) {
                            resultList = new LinkedHashMap<Integer, LinkedList<PointF>>();
                        }
                        resultList.put(Integer.parseInt(KeyFloor), result);
                        return resultList;
                    }
                }
            }
            // Floor walk from the mall floor toward the park floor, skipping 0; it ends there.
            if (index < Integer.parseInt(fLevel)) {
                index += 1;
                if (index == 0)
                    index += 1;
            } else if (index > Integer.parseInt(fLevel)) {
                index -= 1;
                if (index == 0)
                    index -= 1;
            }
            if (fLevel.equals(index + ""))
                break;
        }
        return null;
    }

    /**
     * 判断该层是否有电梯可以到达
     *
     * @param nodeFloor 该楼层id
     * @return 存在返回true，不存在返回false
     */
    private boolean hasLifts(String nodeFloor) {
        // True when any lift's floor list names nodeFloor exactly; null and empty lists are
        // skipped. "-1,1,2" matches "2" but not "3".
        boolean hasLift = false;
        for (String item : mLifts.values()) {
            if (item != null) {
                if (!item.equals("") && Arrays.asList(item.split(",")).contains(nodeFloor)) {
                    hasLift = true;
                    break;
                }
            }
        }
        return hasLift;
    }

    /**
     * 获取两层之间可以互通的电梯
     *
     * @param fromNodeFloor 当前楼层
     * @param toNodeFloor   目标楼层
     * @return 电梯节点
     */
    private List<String> getLifts(String fromNodeFloor, int toNodeFloor) {
        // Lifts whose floor list names both floors, in mLifts key order; toNodeFloor is compared
        // as its decimal text, e.g. -1 as "-1".
        List<String> tListMLifts = new ArrayList<String>();
        for (String item : mLifts.keySet()) {
            List<String> itemList = Arrays.asList(mLifts.get(item).split(","));
            if (itemList.contains(toNodeFloor + "") && itemList.contains(fromNodeFloor)) {
                tListMLifts.add(item);
            }
        }
        return tListMLifts;
    }

    /**
     * 处理界面中的开始位置与结束位置的情况
     *
     * @param curNode   自定义结构CNode
     * @param keyFloor  待开始楼层
     * @param endPoints 结束点
     * @param tedges    存放直接最短连接（多个）
     */
    private void insertPoint(ChildNode curNode, String keyFloor, List<PointF> endPoints, List<String> tedges) {
        // Replaces targetList with searchLine's graph for keyFloor; tedges must then hold at least
        // one node id per end point, in the same order.
        targetList = nodelinkStraight.searchLine(keyFloor, endPoints, tedges);//targetList是结构体Map<String,NodeStruct>
        // With a curNode, its point becomes the next curPoints entry and start names its node, a
        // split node when T is not 0.
        if (curNode != null) {
            newNodeIndex = 1000;
            float x = curNode.getX();
            float y = curNode.getY();
            curPoints.add(new PointF(x, y));
            if (curNode.getT() == 0) {
                start = curNode.getS();
            } else {
                start = addInfo(curNode);
            }
        }
        // Each end point's node maps to index i+1, so exactly one curPoints entry must come before
        // the end points; callers add it before this call or with addFirst afterwards.
        int i = 0;
        for (PointF point : endPoints) {
            curMap.put(tedges.get(i), i + 1);
            curPoints.add(point);
            i++;
        }
    }

    /**
     * 寻找同一楼层中两个节点之间的最短路径
     *
     * @param keyFloor 楼层
     * @param curNode1 起点
     * @param curNode2 终点
     */
    public List<PointF> findShortestPath(String keyFloor, ChildNode curNode1, ChildNode curNode2) {
        initData();
        if (mallLists == null) {
            return null;
        }
        nodesList = mallLists.get(keyFloor);
        nodeSrc = new HashMap<String, String>();
        if (nodesList != null && nodesList.size() > 0) {
            for (String key : nodesList.keySet()) {
                try {
                    targetList.put(key, (NodeStruct) nodesList.get(key).clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        } else return null;

        // Temporary ids restart so the first split is "1001".
        newNodeIndex = 1000;
        if (curNode1 == null)
            return null;
        float x1 = curNode1.getX();
        float y1 = curNode1.getY();
        curPoints.add(new PointF(x1, y1));
        if (curNode2 == null)
            return null;
        float x2 = curNode2.getX();
        float y2 = curNode2.getY();
        curPoints.add(new PointF(x2, y2));
        // Both points inside edges: on the same edge sameNodes links them directly, and a reversed
        // edge is first rewritten to curNode1's direction with T mirrored, which changes curNode2.
        if (curNode1.getT() != 0 && curNode2.getT() != 0) {
            if (curNode1.getS().equals(curNode2.getS()) && curNode1.getE().equals(curNode2.getE())) {
                return sameNodes(curNode1, curNode2, 1);
            } else if (curNode1.getE().equals(curNode2.getS()) && curNode1.getS().equals(curNode2.getE())) {
                curNode2.setS(curNode1.getS());
                curNode2.setE(curNode1.getE());
                curNode2.setT(1 - curNode2.getT());
                return sameNodes(curNode1, curNode2, 1);
            }
        }
        if (curNode1.getT() == 0) {
            start = curNode1.getS();
        } else {
            start = addInfo(curNode1);
        }
        if (curNode2.getT() == 0) {
            end = curNode2.getS();
        } else {
            end = addInfo(curNode2);//临时把node2加入进来
        }
        // curNode2's raw point is the last entry, index 1, so it is appended after the path.
        curMap.put(end, curPoints.size() - 1);

        return searchShortestPath(start, end);
    }

    /**
     * 初始化
     */
    private void initData() {
        // Resets only the per-search state; resultList, nodeSrc, newNodeIndex, startId, start, end
        // and currentliftId keep their values.
        nodeField = new SearchField();
        curPoints = new LinkedList<>();
        curMap = new HashMap<String, Integer>();
        targetList = new HashMap<String, NodeStruct>();
        isLabel = new HashMap<String, Boolean>();
        distance = new HashMap<String, Double>();
    }

    /**
     * 将与包含当前节点的节点加入到结构为SearchField的open集
     *
     * @param idNumber 当前节点的id
     */
    private void addToSearchField(String idNumber) {
        NodeStruct nodeStruct = targetList.get(idNumber);//获取当前结点的所有属性
        List<Node> nodes = nodeStruct.getL();//获取结点的向外连接
        Node node;
        Boolean isLabelled;
        SearchNode searchNode;
        for (int i = 0; i < nodes.size(); i++) {
            node = nodes.get(i);
            String idNumber2 = node.getI();
            // The start node is never queued again.
            if (!startId.equals(idNumber2)) {
                // The neighbour's distance entry is overwritten with the bare edge length, so the
                // sum below is the current node's settled distance plus that edge: settled 5.0 and
                // an edge of 3 give a candidate of 8.0. The current node's entry was stored by the
                // search before this call, 0.0 for the start.
                distance.put(idNumber2, node.getD() + 0.0);
                searchNode = new SearchNode();
                searchNode.setId(idNumber2);
                searchNode.setPrevNode(idNumber);
                searchNode.setDistance(distance.get(idNumber) + distance.get(idNumber2));
                // Nodes never settled count as not labelled; SearchField.search receives the flag
                // with the entry.
                isLabelled = isLabel.get(idNumber2);
                if (isLabelled == null)
                    isLabelled = false;
                nodeField.search(searchNode, isLabelled);
            }
        }
    }

    /**
     * 产生在同一条线上的两个点之间的最短路线
     *
     * @param curNode1 当前自定义结构CNode
     * @param curNode2 目标结构Cnode
     * @param i        由于数组是从零开始的，而此处从一开始的
     * @return 返回最短的路线
     */
    private LinkedList<PointF> sameNodes(ChildNode curNode1,
                                         ChildNode curNode2, int i) {
        // Both points lie on the same edge S→E; the two new nodes get consecutive ids, which the
        // "0" placeholder relies on. With edge length 10, curNode1 at 0.7 and curNode2 at 0.3: end
        // gets id n with links S 3.0 and n+1 4.0, and start gets n+1 with links E 3.0 and end 4.0.
        if (curNode1.getT() > curNode2.getT()) {
            end = addLineInfo(curNode2, curNode1.getT(), false, "0");
            start = addLineInfo(curNode1, curNode2.getT(), true, end);
        } else {
            start = addLineInfo(curNode1, curNode2.getT(), false, "0");
            end = addLineInfo(curNode2, curNode2.getT(), true, start);
        }
        // i is the index of curNode2's raw point in curPoints, appended after the path.
        curMap.put(end, i);
        return searchShortestPath(start, end);
    }

    /**
     * 在节点所在的边上产生一个新结点，并从边的一端结点添加一条到新结点的连接
     *
     * @param childNode  边上的节点
     * @param t          另一个节点在边上的比例
     * @param reversed   是否从边的另一端开始计算
     * @param nodeId2    新结点连向的结点id，为"0"时使用下一个新结点的id
     * @return 新结点的id
     */
    private String addLineInfo(ChildNode childNode, float t, boolean reversed, String nodeId2) {
        // Adds a node at childNode's T on its edge, linked one way from the near end (S, or E when
        // reversed) and towards nodeId2; unlike addInfo, the original S–E links stay. Lengths come
        // from that end's link to the other end, scaled by T forward or by 1−T reversed.
        NodeStruct newNodeStruct = new NodeStruct();
        List<Node> tList = new ArrayList<Node>();
        newNodeIndex++;
        String newNodeId = newNodeIndex + "";
        float d = childNode.getT();
        newNodeStruct.setI(newNodeId);
        String nodeId1, tNodeId2;
        NodeStruct tNodeStruct1, tNodeStruct2;
        float t1;
        if (!reversed) {
            nodeId1 = childNode.getS();
            tNodeId2 = childNode.getE();
            tNodeStruct1 = targetList.get(nodeId1);
            tNodeStruct2 = targetList.get(tNodeId2);
            t1 = d;
        } else {
            nodeId1 = childNode.getE();
            tNodeId2 = childNode.getS();
            tNodeStruct1 = targetList.get(nodeId1);
            tNodeStruct2 = targetList.get(tNodeId2);
            t1 = 1 - d;
        }
        List<Node> tList1 = tNodeStruct1.getL();
        float oldDistance = 0;
        Node link;
        float newDistance = 0;
        int i;
        // If the end node has no link to the other end, oldDistance and newDistance stay 0 and
        // both new links get length 0.
        for (i = 0; i < tList1.size(); i++) {
            link = tList1.get(i);
            if (tNodeId2.equals(link.getI())) {
                oldDistance = link.getD();
                Node tNewNode = new Node();
                newDistance = t1 * oldDistance;
                tNewNode.setD(newDistance);
                tNewNode.setI(newNodeId);
                tList1.add(tNewNode);
                tNodeStruct1.setL(tList1);
                targetList.put(nodeId1, tNodeStruct1);
                break;
            }
        }

        if (nodeId2.equals("0")) {
            // "0" means the partner is the next node to be created, whose id is this id plus 1.
            nodeId2 = (Integer.parseInt(newNodeId) + 1) + "";
        }
        Node newNode1 = new Node();
        newNode1.setI(nodeId1);
        newNode1.setD(newDistance);//node1到新点的距离
        tList.add(newNode1);
        Node newNode2 = new Node();
        newNode2.setI(nodeId2);
        // The link to the partner is the edge length times the gap between the two fractions, e.g.
        // 10 × |0.3 − 0.7| = 4.0.
        newNode2.setD(oldDistance * Math.abs(childNode.getT() - t));
        tList.add(newNode2);

        newNodeStruct.setL(tList);
        // Coordinates always interpolate from S to E with T, whatever reversed is, and round to
        // two decimals half-up: S (0,0), E (10,5) and T 0.25 give (2.5, 1.25).
        float x = targetList.get(childNode.getS()).getX() + (targetList.get(childNode.getE()).getX() - targetList.get(childNode.getS()).getX()) * childNode.getT();
        x = new BigDecimal(x).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        float y = targetList.get(childNode.getS()).getY() + (targetList.get(childNode.getE()).getY() - targetList.get(childNode.getS()).getY()) * childNode.getT();
        y = new BigDecimal(y).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        newNodeStruct.setX(x);
        newNodeStruct.setY(y);
        targetList.put(newNodeId, newNodeStruct);
        return newNodeId;
    }

    /**
     * 将节点作为新结点插入到它所在的边中，边两端结点之间的连接改为连向新结点
     *
     * @param childNode 边上的节点
     * @return 新结点的id
     */
    private String addInfo(ChildNode childNode) {
        // Splits edge S–E at fraction T with a new node: S's link to E and E's link to S are
        // redirected to it, so S and E stop linking directly. Edge length 10 and T 0.4 give S–new
        // 4.0 and new–E 6.0.
        NodeStruct newNodeStruct = new NodeStruct();
        List<Node> tList = new ArrayList<Node>();
        newNodeIndex++;
        String newNodeId = newNodeIndex + "";
        String nodeId1 = childNode.getS();
        String nodeId2 = childNode.getE();
        float d = childNode.getT();
        newNodeStruct.setI(newNodeId);

        NodeStruct tNodeStruct1 = targetList.get(nodeId1);
        List<Node> tList1 = tNodeStruct1.getL();
        NodeStruct tNodeStruct2 = targetList.get(nodeId2);
        List<Node> tList2 = tNodeStruct2.getL();
        float oldDistance = 0;
        Node link;
        float newDistance = 0;
        int i;
        // The full length is read from S's link to E; without that link both halves stay 0.
        for (i = 0; i < tList1.size(); i++) {
            link = tList1.get(i);
            if (nodeId2.equals(link.getI())) {
                oldDistance = link.getD();
                newDistance = oldDistance * d;
                link.setD(newDistance);
                link.setI(newNodeId);
                tList1.set(i, link);
                tNodeStruct1.setL(tList1);
                targetList.put(nodeId1, tNodeStruct1);
                break;
            }
        }

        Node newNode1 = new Node();
        newNode1.setI(nodeId1);
        newNode1.setD(newDistance);
        tList.add(newNode1);
        Node newNode2 = new Node();
        newNode2.setI(nodeId2);
        newNode2.setD(oldDistance - newDistance);
        tList.add(newNode2);

        newNodeStruct.setL(tList);
        // Same interpolation and two-decimal half-up rounding as addLineInfo.
        float x = tNodeStruct1.getX() + (tNodeStruct2.getX() - tNodeStruct1.getX()) * d;
        x = new BigDecimal(x).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        float y = tNodeStruct1.getY() + (tNodeStruct2.getY() - tNodeStruct1.getY()) * d;
        y = new BigDecimal(y).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        newNodeStruct.setX(x);
        newNodeStruct.setY(y);
        targetList.put(newNodeId, newNodeStruct);
        // E's link back to S takes the remaining length; if E has no such link, E gets no link
        // into the new node.
        for (i = 0; i < tList2.size(); i++) {
            link = tList2.get(i);
            if (nodeId1.equals(link.getI())) {
                link.setD(oldDistance - newDistance);
                link.setI(newNodeId);
                tList2.set(i, link);
                tNodeStruct2.setL(tList2);
                targetList.put(nodeId2, tNodeStruct2);
                break;
            }
        }
        return newNodeId;
    }

    /**
     * 寻找两个节点之间的最短路径
     *
     * @param idNumber1 起始节点
     * @param idNumber2 结束节点
     * @return 返回路径集合
     */
    private LinkedList<PointF> searchShortestPath(String idNumber1, String idNumber2) {
        LinkedList<PointF> result = null;
        SearchNode searchNode;
        // The start is settled at distance 0 before any neighbour is queued, since
        // addToSearchField reads its distance.
        isLabel.put(idNumber1, true);
        // The start's entry gives the map size 1, so getShortestPath sees a size above 1 only once
        // another node has been settled.
        nodeSrc = new HashMap<String, String>();
        nodeSrc.put(idNumber1, "");
        distance.put(idNumber1, 0.0);
        startId = idNumber1;
        // Returns null when either id is missing from targetList. Otherwise the loop runs until
        // the target is settled or the neighbour step throws.
        if (targetList.get(idNumber1) == null || targetList.get(idNumber2) == null) {//没在此楼层
            return null;
        } else {
            addToSearchField(idNumber1);//将可以通过的点加入Open集
        }

        while (true) {
            // A node's predecessor and distance are recorded only when it leaves the open set,
            // using the values its entry carried.
            searchNode = nodeField.getHeadNode();
            String fromId = searchNode.getId();
            String prevId = searchNode.getPrevNode();
            nodeSrc.put(fromId, prevId);
            distance.put(fromId, searchNode.getDistance());
            isLabel.put(fromId, true);
            nodeField.remove(searchNode);
            if (fromId.equals(idNumber2)) {
                return getShortestPath(nodeSrc, idNumber1, idNumber2);
            } else {
                try {
                    addToSearchField(fromId);
                } catch (Exception e) {
                    e.printStackTrace();
                    // result is still null here, so a failing neighbour step yields null.
                    return result;
                }
            }
        }
    }

    /**
     * 寻找两个节点之间的最短路径，第二个节点可以有候选
     *
     * @param idNumber1 起始节点
     * @param tarLifts  目标节点电梯
     * @return 返回路径路线结果
     */
    private LinkedList<PointF> searchShortestPath(String idNumber1, List<String> tarLifts, boolean isLift) {
        // Same search as the two-id form, but it stops at the first settled node listed in
        // tarLifts. It does not set startId, so addToSearchField skips whatever node startId
        // already names.
        LinkedList<PointF> result = null;
        SearchNode searchNode;
        isLabel.put(idNumber1, true);
        nodeSrc = new HashMap<String, String>();
        nodeSrc.put(idNumber1, "");
        distance.put(idNumber1, 0.0);
        if (targetList.get(idNumber1) == null || tarLifts == null || tarLifts.size() <= 0) {//没在此楼层
            return null;
        } else {
            addToSearchField(idNumber1);//将可以通过的点加入Open集
        }

        while (true) {
            searchNode = nodeField.getHeadNode();
            String fromId = searchNode.getId();
            String prevId = searchNode.getPrevNode();
            nodeSrc.put(fromId, prevId);
            distance.put(fromId, searchNode.getDistance());
            isLabel.put(fromId, true);
            nodeField.remove(searchNode);
            // With isLift the reached id goes into currentliftId, which the multi-floor searches
            // then use as the start on the next floor.
            if (tarLifts.contains(fromId)) {
                int index = tarLifts.indexOf(fromId);
                if (isLift)
                    currentliftId = fromId;
                return getShortestPath(nodeSrc, idNumber1, fromId);
            } else {
                try {
                    addToSearchField(fromId);
                } catch (Exception e) {
                    e.printStackTrace();
                    return result;
                }
            }
        }
    }

    /**
     * 得到最短路径
     *
     * @param nodeSrc   构建好的图
     * @param idNumber1 起始点
     * @param idNumber2 结束点
     * @return 返回最短路径
     */
    private LinkedList<PointF> getShortestPath(Map<String, String> nodeSrc,
                                               String idNumber1, String idNumber2) {
        LinkedList<PointF> result = null;
        // A map that holds only the start yields null.
        if (nodeSrc.size() > 1) {
            result = new LinkedList<PointF>();
            result.add(new PointF(targetList.get(idNumber2).getX(), targetList.get(idNumber2).getY()));
            String fromId = idNumber2;
            try {
                // Walks predecessors from the target back to idNumber1, adding each node's
                // coordinates at the front, so the list runs from start to target.
                do {
                    fromId = nodeSrc.get(fromId);
                    result.addFirst(new PointF(targetList.get(fromId).getX(), targetList.get(fromId).getY()));
                } while (!fromId.equals(idNumber1));
                // Then wraps the node path with raw points: curPoints[0] goes in front when both
                // its coordinates are non-zero, and the point curMap gives for the target goes at
                // the end. curPoints [(3,4), (9,2)] with the target mapped to 1 give (3,4), the
                // nodes, then (9,2).
                if (curPoints != null && curPoints.size() > 0) {
                    PointF mPoint = curPoints.get(0);
                    if (mPoint.x != 0 && mPoint.y != 0) {
                        result.addFirst(curPoints.get(0));
                    }
                    Integer i = curMap.get(idNumber2);
                    if (i != null)
                        result.addLast(curPoints.get(i));
                }
            } catch (Exception e) {
                // 路径回溯失败时返回已得到的部分路径
            }
        }
        return result;
    }
}
