/*
 * Builds per-floor segment lists from a node-link network and splices arbitrary points into a
 * floor's network so a path search can start or end there. The network (floor id to node id to
 * NodeStruct) comes from setMallLists; createLines turns each floor's links into one Line per
 * linked pair and caches them in mLinkmap. searchLine clones that floor's lines and nodes; for
 * each point, insertPoint finds the nearest segment through getDistanceFromStraightAndPoint and
 * splits it at the projection, and addTrunkInfo adds a node there and rewires the two end nodes to
 * it. One shared instance holds both the network and the line cache.
 */
package com.melvevo.Crosslayer;

import android.graphics.PointF;

import com.melvevo.DoubleBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <b>类名称：</b>NodelinkStraight<br>
 * <b>类描述：</b>生成楼层路网模型(用于寻路算法)<br>
 */
public class NodelinkStraight {

    //路网模型数据
    private Map<String, Map<String, NodeStruct>> mallLists;
    //路径元素数据
    private Map<String, List<Line>> mLinkmap = new HashMap<String, List<Line>>();

    /**
     * Read and written under double-checked locking in getInstance; volatile makes a fully
     * constructed instance visible to threads that skip the synchronized block.
     */
    private static volatile NodelinkStraight mInstance = null;
    //楼层
    private String parkFloor = "";

    private NodelinkStraight() {

    }

    public static NodelinkStraight getInstance() {
        if (mInstance == null) {
            synchronized (NodelinkStraight.class) {
                if (mInstance == null)
                    mInstance = new NodelinkStraight();
            }
        }
        return mInstance;
    }

    //设置场馆路网
    public void setMallLists(Map<String, Map<String, NodeStruct>> mallLists) {
        // Replacing the network also drops the cached lines, so the next searchLine rebuilds them
        // from the new data instead of splitting segments of the old network.
        this.mallLists = mallLists;
        mLinkmap = new HashMap<String, List<Line>>();
    }

    //设置路网中路径
    public void setLinkLine(Map<String, List<Line>> mLinkmap) {
        // Installs a prebuilt floor-to-lines cache; searchLine uses it as is whenever it is
        // non-empty, so its start and end ids must be node ids present in mallLists for that
        // floor.
        this.mLinkmap = mLinkmap;
    }

    /**
     * <b>接口名称：</b>createLines<br>
     * <b>接口功能：</b>生成所有楼层路径信息<br>
     *
     * @return 路径
     */
    public Map<String, List<Line>> createLines() {
        // Rebuilds the cache from scratch; each floor is built from a cloned copy of its nodes,
        // and a floor whose node map is missing or empty gets no entry.
        mLinkmap = new HashMap<String, List<Line>>();
        List<Line> liststyle;
        for (String floor : mallLists.keySet()) {
            Map<String, NodeStruct> nodelistsitem = getTargetData(floor);
            if (nodelistsitem != null) {
                // mapflit maps a node id to the neighbour ids already emitted as lines from it;
                // this is what keeps a link listed at both ends from becoming two lines.
                Map<String, List<String>> mapflit = new HashMap<String, List<String>>();
                liststyle = new ArrayList<Line>();
                for (String item : nodelistsitem.keySet()) {
                    // 获取nodelists里的起点数据
                    NodeStruct mnode = nodelistsitem.get(item);
                    List<Node> mlist = mnode.getL();
                    List<String> liststylestr = new ArrayList<String>();
                    for (Node iteml : mlist) {
                        Line linestyle = new Line();
                        linestyle.setF(floor);
                        String linkedId = iteml.getI();
                        List<String> mlitem = mapflit.get(linkedId);
                        // nodeliststart的起点数据
                        NodeStruct linkedNode = nodelistsitem.get(linkedId);
                        // Emit the link unless the neighbour already emitted one back to this
                        // node. Example: A lists B and B lists A; visiting A first finds no entry
                        // for B, emits A–B and records A→[B]; visiting B then finds A's list
                        // contains B and skips it. The neighbour id must be a node on the same
                        // floor, because getLine reads both nodes.
                        if (mlitem == null) {
                            liststylestr.add(linkedId);
                            mapflit.put(item, liststylestr);
                            liststyle.add(getLine(mnode, linkedNode));
                        } else if (!mlitem.contains(item)) {
                            liststylestr.add(linkedId);
                            mapflit.put(item, liststylestr);
                            liststyle.add(getLine(mnode, linkedNode));
                        }
                    }
                }
                mLinkmap.put(floor, liststyle);
            }
        }
        return mLinkmap;
    }

    /**
     * <b>接口名称：</b>getLine<br>
     * <b>接口功能：</b>获取路径<br>
     *
     * @param mnode
     * @param other
     * @return 路径
     */
    private Line getLine(NodeStruct mnode, NodeStruct other) {
        Line line;
        // Orders the endpoints so the start has the smaller x, with y breaking ties, giving the
        // same direction whichever end the link came from: nodes at (5,1) and (2,3) give start
        // (2,3) and end (5,1).
        if (mnode.getX() < other.getX()) {
            line = addLine(mnode, other);
        } else if (mnode.getX() == other.getX()) {
            if (mnode.getY().floatValue() < other.getY()) {
                line = addLine(mnode, other);
            } else {
                line = addLine(other, mnode);
            }
        } else {
            line = addLine(other, mnode);
        }
        return line;
    }

    /**
     * <b>接口名称：</b>addLine<br>
     * <b>接口功能：</b>添加路径<br>
     *
     * @param a
     * @param b
     * @return 路径
     */
    private Line addLine(NodeStruct a, NodeStruct b) {
        Line linestyle = new Line();
        // The line's floor is copied from the start node's own floor field.
        linestyle.setF(a.getF());
        linestyle.setS(a.getI());
        linestyle.setPointS(a.getX(), a.getY());
        linestyle.setE(b.getI());
        linestyle.setPointE(b.getX(), b.getY());
        return linestyle;
    }

    /**
     * <b>接口名称：</b>searchLine<br>
     * <b>接口功能：</b>将坐标点插入楼层路网并返回节点数据<br>
     *
     * @param fid
     * @param mPoint
     * @param pList
     * @return 节点数据
     */
    @SuppressWarnings("unchecked")
    public Map<String, NodeStruct> searchLine(String fid, List<PointF> mPoint,
                                              List<String> pList) {
        List<Line> newline = new ArrayList<Line>();
        // Builds the line cache lazily on first use or after setMallLists has cleared it.
        if (mLinkmap.size() <= 0) {
            mLinkmap = createLines();
        }
        // fid must have an entry in the cache. The lines are cloned into newline so that splitting
        // them below leaves the cached list unchanged for later searches.
        for (Line line : mLinkmap.get(fid)) {
            try {
                newline.add((Line) line.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                return null;
            }
        }
        Map<String, NodeStruct> nodelist = getTargetData(fid);
        // Inserted nodes are named fid#2001, fid#2002 and so on, in the order of mPoint; each name
        // is appended to pList so the caller can find the new nodes in the returned map.
        int j = 2000;
        for (PointF item : mPoint) {
            j++;
            String name = fid + "#" + j;
            pList.add(name);
            // newline and nodelist are shared across the loop, so a later point is matched against
            // segments already split by earlier points and may attach to an earlier inserted node.
            insertPoint(nodelist, newline, item, name);
        }
        return nodelist;
    }

    /**
     * <b>接口名称：</b>insertPoint<br>
     * <b>接口功能：</b>插入点和路径<br>
     *
     * @param nodelist
     * @param pList
     * @param mPoint
     * @param newname
     */
    private void insertPoint(Map<String, NodeStruct> nodelist,
                             List<Line> pList, PointF mPoint, String newname) {
        double index = Double.MAX_VALUE; // 投影点在直线上的比例
        double minDistance = Double.MAX_VALUE; // 原始直线的最短的距离
        int indexLine = 0; // 获取最短的距离所得到的对应键值
        int lineIndex = 0;
        for (Line line : pList) {
            DoubleBean doubleBean = new DoubleBean();
            double ratio = getDistanceFromStraightAndPoint(line, mPoint,
                    doubleBean);
            double lineDistance = doubleBean.getValue();
            // Strict comparison keeps the first of equally near segments. An empty pList leaves
            // indexLine at 0, and the get below then throws.
            if (lineDistance < minDistance) {
                index = ratio;
                minDistance = lineDistance;
                indexLine = lineIndex;
            }
            lineIndex++;
        }
        //处理数据线
        Line mline = pList.get(indexLine);
        // 起点
        String startName = mline.getS();
        // 终点
        String endName = mline.getE();
        // 起点坐标
        PointF startPoint = mline.getPointS();
        // 终点坐标
        PointF endPoint = mline.getPointE();
        // The projection point is start + (end − start) × ratio; only X is rounded to two decimals
        // half-up, while Y keeps its float value.
        float X = startPoint.x + (endPoint.x - startPoint.x) * (float) index;
        float normalX = new BigDecimal(X).setScale(2,
                BigDecimal.ROUND_HALF_UP).floatValue();
        float Y = startPoint.y + (endPoint.y - startPoint.y) * (float) index;
        Line before = new Line();
        Line after = new Line();

        before.setS(startName);
        before.setE(newname);
        before.setPointS(mline.getPointS());
        before.setPointE(normalX, Y);

        after.setS(newname);
        after.setE(endName);
        after.setPointS(normalX, Y);
        after.setPointE(mline.getPointE());

        // The nearest segment is replaced by two halves joined at the new node and appended to the
        // list; remove matches by identity, since Line does not override equals.
        pList.add(before);
        pList.add(after);
        // 移除旧的直线
        pList.remove(mline);
        // 定义数据信息
        addTrunkInfo(nodelist, newname, startName, endName, (float) index);
    }

    /**
     * <b>接口名称：</b>addTrunkInfo<br>
     * <b>接口功能：</b>添加主体信息<br>
     *
     * @param nodelist
     * @param newname
     * @param startname
     * @param endname
     * @param index
     */
    private void addTrunkInfo(Map<String, NodeStruct> nodelist, String newname,
                              String startname, String endname, float index) {
        // Both end names must exist in nodelist; this holds for original nodes and for nodes added
        // by earlier calls, since each call puts its new node into nodelist.
        NodeStruct nodeSingle = new NodeStruct();
        List<Node> listSingle = new ArrayList<Node>();
        float beforeDistance = 0;
        float afterDistance = 0;
        // 构造对应的新的节点
        nodeSingle.setI(newname);
        NodeStruct startTrunk = nodelist.get(startname);
        List<Node> sNodeList = startTrunk.getL();
        NodeStruct endTrunk = nodelist.get(endname);
        List<Node> eNodeList = endTrunk.getL();
        int indexNodeS = 0;
        // 对新的键值赋值
        for (Node nodeM : sNodeList) {
            // Redirects the start node's link to the end node so it points at the new node with
            // length D × ratio. Example: D = 10 and ratio = 0.3 give 3 from start to the new node
            // and 7 from the new node to the end. If the start has no such link, both lengths stay
            // 0.
            if (endname.equals(nodeM.getI())) {
                beforeDistance = nodeM.getD();
                afterDistance = beforeDistance * index;
                // 更新对应的数据
                nodeM.setD(afterDistance);
                nodeM.setI(newname);
                sNodeList.set(indexNodeS, nodeM);
                startTrunk.setL(sNodeList);
                nodelist.put(startname, startTrunk);
                break;
            }
            indexNodeS++;
        }
        // 起点
        Node startNode = new Node();
        startNode.setI(startname);
        startNode.setD(afterDistance);
        listSingle.add(startNode);
        // 终点
        Node endNode = new Node();
        endNode.setI(endname);
        endNode.setD(beforeDistance - afterDistance);
        listSingle.add(endNode);
        nodeSingle.setL(listSingle);
        // 求取对应的X和Y坐标的的值
        float sX = startTrunk.getX() + (endTrunk.getX() - startTrunk
                .getX()) * index;
        // Unlike insertPoint, both coordinates of the node are rounded to two decimals, and they
        // come from the end nodes' positions rather than from the line's stored points.
        float normalSX = new BigDecimal(sX).setScale(2,
                BigDecimal.ROUND_HALF_UP).floatValue();
        float sY = startTrunk.getY() + (endTrunk.getY() - startTrunk
                .getY()) * index;
        float normalSY = new BigDecimal(sY).setScale(2,
                BigDecimal.ROUND_HALF_UP).floatValue();
        nodeSingle.setX(normalSX);
        nodeSingle.setY(normalSY);
        nodelist.put(newname, nodeSingle);
        // 针对终点进行判断原有的数据是否正确
        int indexNodeE = 0;
        // 针对终点进行判断
        for (Node nodeE : eNodeList) {
            // Mirrors the start side: the end node's link back to the start now points at the new
            // node with the remaining length D − D × ratio.
            if (startname.equals(nodeE.getI())) {
                // 更新对应的值
                nodeE.setD(beforeDistance - afterDistance);
                nodeE.setI(newname);
                eNodeList.set(indexNodeE, nodeE);
                endTrunk.setL(eNodeList);
                nodelist.put(endname, endTrunk);
                break;
            }
            indexNodeE++;
        }
    }

    /**
     * <b>接口名称：</b>getTargetData<br>
     * <b>接口功能：</b>获取指定楼层节点数据的副本<br>
     *
     * @return
     */
    private Map<String, NodeStruct> getTargetData(String fid) {
        // Returns a new map holding clones of each NodeStruct, so nodes can be added to it without
        // changing mallLists' own map; returns null when the floor is absent, has no nodes, or a
        // clone fails.
        Map<String, NodeStruct> nodelists = new HashMap<String, NodeStruct>();
        Map<String, NodeStruct> rooms = mallLists.get(fid);
        if (rooms != null && rooms.size() > 0) {
            for (String item : rooms.keySet()) {
                try {
                    nodelists.put(item, (NodeStruct) rooms.get(item).clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        } else {
            return null;
        }
        return nodelists;
    }

    /**
     * <b>接口名称：</b>getDistanceFromStraightAndPoint<br>
     * <b>接口功能：</b>求边与点的最短距离（存入distance），返回投影点在边上的比例<br>
     *
     * @param line
     * @param p
     * @return
     */
    private double getDistanceFromStraightAndPoint(
            Line line, PointF p, DoubleBean distance) {
        double second;
        PointF p1 = line.getPointS();
        PointF p2 = line.getPointE();
        PointF l = new PointF(p2.x - p1.x, p2.y - p1.y);
        PointF a = new PointF(p.x - p1.x, p.y - p1.y);
        double r = dot(l, a);
        // r is the dot product of the segment vector and the vector to p; r ≤ 0 means p projects
        // before the start (a zero-length segment also lands here), so the distance is to the
        // start and the ratio is clamped to 0.01, keeping the split inside the segment. Example:
        // segment (0,0)–(10,0), p (−3,4): r = −30, distance 5.
        if (r <= 0.0) {
            second = Math.sqrt(a.x * a.x + a.y * a.y);
            distance.setValue(second);
            return 0.01;
        }
        double rr = dot(l, l);
        // r ≥ |l|² means the projection lies past the end, so the distance is measured to the end
        // point and the ratio is clamped to 0.99.
        if (r >= rr) {
            a = new PointF(p.x - p2.x, p.y - p2.y);
            second = Math.sqrt(a.x * a.x + a.y * a.y);
            distance.setValue(second);
            return 0.99;
        }
        // Interior case: r / |l|² is the projection ratio. Example: segment (0,0)–(10,0), p (4,3):
        // r = 40, rr = 100, ratio 0.4, l scales to (4,0), compute gives (0,−3), distance 3.
        r = r / rr;
        l = new PointF((float) (l.x * r), (float) (l.y * r));
        a = compute(l, p1, p);
        second = Math.sqrt(a.x * a.x + a.y * a.y);
        distance.setValue(second);
        return r;
    }

    // 计算方式
    private PointF compute(PointF l, PointF p1, PointF p) {
        // Returns the vector from p to p1 + l, the foot of p on the segment; its length is the
        // perpendicular distance.
        return new PointF(l.x + p1.x - p.x, l.y + p1.y - p.y);
    }

    /**
     * 求两个坐标点的向量的点积
     *
     * @param p1
     * @param p2
     * @return
     */
    private double dot(PointF p1, PointF p2) {
        // The products and their sum are evaluated in float, and only the result is widened to
        // double.
        return (p1.x * p2.x + p1.y * p2.y);
    }
}
