/*
 * Computes a shortest route over an undirected weighted graph of NodeStruct vertices keyed by
 * decimal id strings, using Dijkstra's method with SearchField as the priority queue. Each query
 * clones the graph from initGrid into targetList and splices temporary vertices there for a start
 * or goal lying partway along an edge, with ids above nodesList.size() + 1. The search fills
 * distance, isLabel and nodeSrc by vertex id and stops at the first goal it settles. It then walks
 * nodeSrc back into a point list bracketed by the caller's exact start and goal coordinates.
 * initGrid must run before any query.
 */
package com.melvevo;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.util.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class UndigraphRoute {

	public static final int NAV_LIFT = 0;
	public static final int NAV_EXIT = 1;
	public static final int NAV_TOILET = 2;

	/* 搜索路由的集合 */
	private Map<String, NodeStruct> nodesList;
	/* 搜索时使用的节点副本 */
	private Map<String, NodeStruct> targetList;

	/**
	 * Exact coordinates for the current query: index 0 is the start point, followed by one entry
	 * per goal in the order given.
	 */
	private List<PointF> curNodes;
	/**
	 * Maps a goal vertex id to its index in curNodes, so getShortestPath can append that goal's
	 * exact coordinates.
	 */
	private Map<Integer, Integer> curMap;
	/* 节点优先级队列 */
	private SearchField nodeField;
	/* 源点最短距离 */
	private double[] distance;
	/* 已标记节点 */
	private boolean[] isLabel;
	/* 节点前继关系 */
	private Map<Integer, Integer> nodeSrc;

	/* 当前节点，起始节点 */
	private int index, startId;

	/**
	 * Last id given to a spliced vertex. It is reset to nodesList.size() + 1 at each query, so the
	 * first splice gets size + 2.
	 */
	private int newNodeIndex;

	private int start = -1, end = -1;

	private float startX = -1, startY = -1;

	private float endX = -1, endY = -1;

	public UndigraphRoute() {
		init();
	}

	private void init() {
		index = 0;
		startId = 0;
	}

	/**
	 * 数据的初始化
	 */
	public void initGrid(Map<String, NodeStruct> list) {
		nodesList = list;
	}

	/**
	 * 无向图寻找最短路径
	 * 
	 * @param currentPoint
	 *            当前起点
	 * @param legs
	 *            终点
	 */
	public LinkedList<PointF> findShortestPath(ChildNode currentPoint, List<ChildNode> legs) {
		LinkedList<PointF> route = null;

		nodeField = new SearchField();
		curNodes = new ArrayList<PointF>();
		targetList = new HashMap<String, NodeStruct>();
		curMap = new HashMap<Integer, Integer>();

		String id;
		// 复制节点表并初始化
		for (Iterator<String> it = nodesList.keySet().iterator(); it.hasNext();) {
			id = it.next();
			try {
				targetList.put(id, (NodeStruct) nodesList.get(id).clone());
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
		newNodeIndex = nodesList.size() + 1;

		// 起点终点均不可
		if (currentPoint == null || currentPoint.getS() < 0 || currentPoint.getE() < 0 || legs == null || legs.size() <= 0) {
			return route;
		}

		ChildNode targetPoint;
		List<Integer> ends = new ArrayList<Integer>();
		// 计算当前点的处理
		startX = currentPoint.getX();
		startY = currentPoint.getY();
		curNodes.add(new PointF(startX, startY));

		int nodeIndex = 0;
		for (Iterator<ChildNode> it = legs.iterator(); it.hasNext();) {
			// 获取目标点
			targetPoint = it.next();
			endX = targetPoint.getX();
			endY = targetPoint.getY();
			curNodes.add(new PointF(endX, endY));
			nodeIndex++;
			// When both points lie mid-edge on the same edge, sameNodes links them directly; this
			// returns on the first such goal and ignores the rest of legs.
			if (currentPoint.getT() != 0 && targetPoint.getT() != 0) {
				if ((currentPoint.getS() == targetPoint.getS()) && (currentPoint.getE() == targetPoint.getE())) {
					return sameNodes(currentPoint, targetPoint, nodeIndex);
				} else if ((currentPoint.getE() == targetPoint.getS()) && (currentPoint.getS() == targetPoint.getE())) {
					// 如果起点与目标点方向相反
					targetPoint.setS(currentPoint.getS());
					targetPoint.setE(currentPoint.getE());
					targetPoint.setT(1 - targetPoint.getT());
					return sameNodes(currentPoint, targetPoint, nodeIndex);
				}
			}
			// A fraction of 0 puts the goal on the getS() vertex itself, so no vertex is spliced.
			if (targetPoint.getT() == 0) {
				end = targetPoint.getS();
				ends.add(end);
			} else {
				end = addInfo(targetPoint);
				ends.add(end);
			}
			// nodeIndex equals this goal's position in curNodes, because the start occupies index
			// 0.
			curMap.put(end, nodeIndex);
		}

		// The start is spliced after every goal, so when it is spliced it takes the highest id.
		if (currentPoint.getT() == 0) {
			start = currentPoint.getS();

		} else {
			start = addInfo(currentPoint);
		}
		if (targetList != null) {
			// The arrays are indexed by node id and are sized up to the last spliced id, which
			// lies above the ids of the copied nodes and of their neighbours.
			int maxId = newNodeIndex;
			if (start > maxId) {
				isLabel = new boolean[start + 1];
				distance = new double[start + 1];
			} else {
				isLabel = new boolean[maxId + 1];
				distance = new double[maxId + 1];
			}
			// Searches toward all goals at once and returns the route to whichever is settled
			// first.
			route = searchShortestPath(start, ends);
		}
		return route;
	}

	/**
	 * 无向图寻找最短路径
	 * 
	 * @param currentPoint
	 *            当前起点
	 * @param targetPoint
	 *            终点
	 */
	public LinkedList<PointF> findShortestPath(ChildNode currentPoint, ChildNode targetPoint) {
		LinkedList<PointF> route = null;

		nodeField = new SearchField();
		curNodes = new ArrayList<PointF>();
		curMap = new HashMap<Integer, Integer>();
		targetList = new HashMap<String, NodeStruct>();

		String id;
		// 复制节点表并初始化
		for (Iterator<String> it = nodesList.keySet().iterator(); it.hasNext();) {
			id = it.next();
			try {
				targetList.put(id, (NodeStruct) nodesList.get(id).clone());
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
		newNodeIndex = nodesList.size() + 1;

		// 起点终点均不可
		if (currentPoint == null || currentPoint.getS() < 0 || currentPoint.getE() < 0) {
			return route;
		}

		// 计算当前点的处理
		startX = currentPoint.getX();
		startY = currentPoint.getY();
		curNodes.add(new PointF(startX, startY));

		if (targetPoint == null || targetPoint.getS() < 0 || targetPoint.getE() < 0) {
			return route;
		} else {
			endX = targetPoint.getX();
			endY = targetPoint.getY();
			curNodes.add(new PointF(endX, endY));
		}
		// 起点终点相对只有一条边时，直接计算路由返回
		if (currentPoint.getT() != 0 && targetPoint.getT() != 0) {
			if ((currentPoint.getS() == targetPoint.getS()) && (currentPoint.getE() == targetPoint.getE())) {
				return sameNodes(currentPoint, targetPoint, 1);
			} else if ((currentPoint.getE() == targetPoint.getS()) && (currentPoint.getS() == targetPoint.getE())) {
				// 如果起点与目标点方向相反
				targetPoint.setS(currentPoint.getS());
				targetPoint.setE(currentPoint.getE());
				targetPoint.setT(1 - targetPoint.getT());
				return sameNodes(currentPoint, targetPoint, 1);
			}
		}

		if (currentPoint.getT() == 0) {
			start = currentPoint.getS();

		} else {
			start = addInfo(currentPoint);
		}
		if (targetPoint.getT() == 0) {
			end = targetPoint.getS();
		} else {
			end = addInfo(targetPoint);
		}
		if (targetList != null) {
			// The single goal sits at index 1 of curNodes.
			curMap.put(end, curNodes.size() - 1);
			if (start > newNodeIndex) {
				isLabel = new boolean[start + 1];
				distance = new double[start + 1];
			} else {
				isLabel = new boolean[newNodeIndex + 1];
				distance = new double[newNodeIndex + 1];
			}
			route = searchShortestPath(start, end);
		}
		return route;
	}

	// 起点与终点在一条街
	private LinkedList<PointF> sameNodes(ChildNode currentPoint, ChildNode targetPoint, int nodeIndex) {
		// Splices one vertex for each point on their shared edge and links the two, so the search
		// can go straight from one to the other or out through an end vertex.
		LinkedList<PointF> route = null;

		// 进行区间判定
		if (currentPoint.getT() > targetPoint.getT()) {
			end = addLineInfo(targetPoint, currentPoint.getT(), false, 0);
			start = addLineInfo(currentPoint, targetPoint.getT(), true, end);
		} else {
			start = addLineInfo(currentPoint, targetPoint.getT(), false, 0);
			end = addLineInfo(targetPoint, targetPoint.getT(), true, start);
		}
		if (targetList != null) {
			curMap.put(end, nodeIndex);
			if (start > end) {
				isLabel = new boolean[start + 1];
				distance = new double[start + 1];
			} else {
				isLabel = new boolean[end + 1];
				distance = new double[end + 1];
			}
			route = searchShortestPath(start, end);
		}

		return route;
	}

	private int addLineInfo(ChildNode point, float middle, boolean isRevert, int bridge) {
		// Creates a vertex at the point's fraction along the edge and appends a link to it from
		// one end, leaving the original edge in place; isRevert measures from getE() using 1 -
		// fraction. The new vertex links back to that end and to bridge, weighted by the edge
		// weight times the gap between the point's fraction and middle.
		NodeStruct node = new NodeStruct();
		List<Node> newLinks = new ArrayList<Node>();
		newNodeIndex++;
		int newIndex = newNodeIndex;
		float ratio;
		float weight = 0;
		float distance = 0;
		int firstStart = 0, firstEnd = 0;
		int lastStart = 0;
		float linkRatio = point.getT();
		node.setI(newIndex);
		NodeStruct firstNode;
		if (!isRevert) {
			firstStart = point.getS();
			firstEnd = point.getE();
			lastStart = firstStart;

			firstNode = targetList.get("" + firstStart);
			targetList.get("" + firstEnd);
			ratio = linkRatio;
		} else {
			firstStart = point.getE();
			firstEnd = point.getS();
			lastStart = firstStart;

			firstNode = targetList.get("" + firstStart);
			targetList.get("" + firstEnd);
			ratio = 1 - linkRatio;
		}
		List<Node> newFirstLinks = firstNode.getL();
		Node link;
		// If there is no link to the far end, distance and weight stay 0.
		for (int i = 0, size = newFirstLinks.size(); i < size; i++) {
			link = newFirstLinks.get(i);
			int linkIndex = link.getI();
			if (firstEnd == linkIndex) {
				distance = link.getD();
				Node newLink = new Node();
				weight = ratio * distance;
				newLink.setD(weight);
				newLink.setI(newIndex);
				newFirstLinks.add(newLink);
				firstNode.setL(newFirstLinks);
				targetList.put("" + firstStart, firstNode);
				break;
			}
		}
		// A bridge of 0 means the partner vertex does not exist yet; it will take the next id.
		if (bridge == 0) {
			bridge = newIndex + 1;
		}
		Node newLastLink = new Node();
		newLastLink.setI(lastStart);
		newLastLink.setD(weight);
		newLinks.add(newLastLink);
		newLastLink = new Node();
		newLastLink.setI(bridge);
		newLastLink.setD(distance * Math.abs(linkRatio - middle));
		newLinks.add(newLastLink);
		node.setL(newLinks);

		float initX = 0;
		float resultX = 0;
		float initY = 0;
		float resultY = 0;
		// Position is interpolated from getS() to getE() with the unmirrored fraction, so isRevert
		// never moves it. It is then rounded half up to two decimals: x from 0 to 10 at 0.333
		// gives 3.33.
		initX = targetList.get(point.getS() + "").getX();
		resultX = initX + (targetList.get(point.getE() + "").getX() - targetList.get(point.getS() + "").getX()) * linkRatio;
		BigDecimal bigX = new BigDecimal(resultX);
		resultX = bigX.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

		initY = targetList.get(point.getS() + "").getY();
		resultY = initY + (targetList.get(point.getE() + "").getY() - targetList.get(point.getS() + "").getY()) * linkRatio;
		BigDecimal bigY = new BigDecimal(resultY);
		resultY = bigY.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		node.setX(resultX);
		node.setY(resultY);

		targetList.put("" + newIndex, node);

		return newIndex;
	}

	private int addInfo(ChildNode point) {
		// Splits the edge between getS() and getE() at the point's fraction. Each end's link to
		// the other is rewritten in place to point at the new vertex, which links back to both.
		// Example: weight 10 at 0.25 gives 2.5 toward getS() and 7.5 toward getE().
		NodeStruct node = new NodeStruct();
		List<Node> newLinks = new ArrayList<Node>();
		newNodeIndex++;
		int newIndex = newNodeIndex;
		float distance = 0;
		float weight = 0;
		int firstStart = point.getS();
		int firstEnd = point.getE();
		float linkRatio = point.getT();
		node.setI(newIndex);

		NodeStruct firstNode = targetList.get("" + firstStart);
		List<Node> newFirstLinks = firstNode.getL();

		NodeStruct lastNode = targetList.get("" + firstEnd);
		List<Node> newLastLinks = lastNode.getL();
		Node link;
		// If getS() has no link to getE(), distance and weight stay 0 and the new vertex gets
		// zero-weight links.
		for (int i = 0, size = newFirstLinks.size(); i < size; i++) {
			link = newFirstLinks.get(i);
			int linkIndex = link.getI();
			if (firstEnd == linkIndex) {
				distance = link.getD();
				weight = distance * linkRatio;
				link.setD(weight);
				link.setI(newIndex);
				newFirstLinks.set(i, link);
				firstNode.setL(newFirstLinks);
				targetList.put("" + firstStart, firstNode);
				break;
			}
		}
		Node newLastLink = new Node();
		newLastLink.setI(firstStart);
		newLastLink.setD(weight);
		newLinks.add(newLastLink);
		newLastLink = new Node();
		newLastLink.setI(firstEnd);
		newLastLink.setD(distance - weight);
		newLinks.add(newLastLink);
		node.setL(newLinks);

		float initX = 0;
		float resultX = 0;
		float initY = 0;
		float resultY = 0;
		initX = firstNode.getX();
		resultX = initX + (lastNode.getX() - firstNode.getX()) * linkRatio;
		BigDecimal bigX = new BigDecimal(resultX);
		resultX = bigX.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

		initY = firstNode.getY();
		resultY = initY + (lastNode.getY() - firstNode.getY()) * linkRatio;
		BigDecimal bigY = new BigDecimal(resultY);
		resultY = bigY.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		node.setX(resultX);
		node.setY(resultY);
		targetList.put("" + newIndex, node);

		// The reverse link gets the remaining length, so both directions of each half carry the
		// same weight.
		for (int i = 0, size = newLastLinks.size(); i < size; i++) {
			link = newLastLinks.get(i);
			int linkIndex = link.getI();
			if (firstStart == linkIndex) {
				link.setD(distance - weight);
				link.setI(newIndex);
				newLastLinks.set(i, link);
				lastNode.setL(newLastLinks);
				targetList.put("" + firstEnd, lastNode);
				break;
			}
		}

		return newIndex;
	}

	/**
	 * 无向图寻找最短路径
	 * 
	 * @param start
	 *            起点索引号
	 * @param end
	 *            终点索引号
	 * @return 存有最短路径的一个有序路由表
	 */
	@SuppressLint("UseSparseArrays")
	private LinkedList<PointF> searchShortestPath(int start, int end) {
		// Loop: take the queue head (lowest tentative distance), record its predecessor and
		// distance, mark it settled, and stop at end; otherwise queue its neighbours. If end is
		// unreachable, the queue empties and getHeadNode throws out of this method.
		LinkedList<PointF> resultRoute = null;
		index = start;
		isLabel[index] = true;

		/* 保存最短路径的前继节点信息 */
		nodeSrc = new HashMap<Integer, Integer>();
		// 将源点的前继节点设定为-1
		nodeSrc.put(start, -1);
		// 记录起点到各个顶点的最短路径
		distance[index] = 0;
		startId = start;
		// Returns early only when neither the start nor the end vertex is in targetList.
		if (targetList.get("" + start) == null && targetList.get("" + end) == null) {
			return resultRoute;
		}
		addToSearchField(start);

		SearchNode node;
		while (true) {
			node = nodeField.getHeadNode();
			index = node.getId();
			int prevId = node.getPrevNode();
			nodeSrc.put(index, prevId);
			distance[index] = node.getDistance();
			isLabel[index] = true;
			// SearchNode does not override equals, so this removes the very head object.
			nodeField.remove(node);
			if (index == end) {
				resultRoute = getShortestPath(nodeSrc, start, end);
				break;
			}
			try {
				addToSearchField(index);
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}
		return resultRoute;
	}

	@SuppressLint("UseSparseArrays")
	private LinkedList<PointF> searchShortestPath(int start, List<Integer> ends) {
		LinkedList<PointF> resultRoute = null;
		index = start;
		isLabel[index] = true;

		/* 保存最短路径的前继节点信息 */
		nodeSrc = new HashMap<Integer, Integer>();
		// 将源点的前继节点设定为-1
		nodeSrc.put(start, -1);
		// 记录起点到各个顶点的最短路径
		distance[index] = 0;
		startId = start;
		if (targetList.get("" + start) == null || ends == null || ends.size() <= 0) {
			return resultRoute;
		}

		addToSearchField(start);

		SearchNode node;
		while (true) {
			node = nodeField.getHeadNode();
			index = node.getId();
			int prevId = node.getPrevNode();
			nodeSrc.put(index, prevId);
			distance[index] = node.getDistance();
			isLabel[index] = true;
			nodeField.remove(node);
			// Vertices settle in order of distance, so the first goal settled is the nearest; end
			// is set to it.
			if (ends.contains(index)) {
				end = index;
				resultRoute = getShortestPath(nodeSrc, start, end);
				break;
			}
			try {
				addToSearchField(index);
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}
		return resultRoute;
	}

	/**
	 * 获取最短路径算法
	 * 
	 * @param nodeSrc
	 *            存储最短路径表
	 * @param start
	 *            起点索引号
	 * @param end
	 *            终点索引号
	 * @return 返回最短路径表
	 */
	private LinkedList<PointF> getShortestPath(Map<Integer, Integer> nodeSrc, int start, int end) {
		// Walks nodeSrc from end back to start, prepending each vertex's coordinates, then wraps
		// the result with the exact start and goal points. Example: path 9, 3, 10 yields start
		// point, 9, 3, 10, goal point. If an exception occurs, the partly built route is still
		// returned.
		LinkedList<PointF> route = null;
		// 初始化路由表，起点为终点，终点为初始化的索引值
		int temp = end;
		if (nodeSrc.size() > 1) {
			route = new LinkedList<PointF>();
			route.add(new PointF(targetList.get("" + end).getX(), targetList.get("" + end).getY().floatValue()));
			try {
				do {
					temp = nodeSrc.get(temp);
					route.addFirst(new PointF(targetList.get("" + temp).getX(), targetList.get("" + temp).getY().floatValue()));
				} while (temp != start);
				route.addFirst(curNodes.get(0));
				route.addLast(curNodes.get(curMap.get(end)));
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("getShortestPath", temp + "");
			}

		}
		return route;
	}

	/**
	 * 添加节点到搜索场中
	 */
	private void addToSearchField(int index) {
		// 获得源点的邻边信息
		List<Node> connectionVertexs = targetList.get("" + index).getL();
		Node link;
		SearchNode node;
		// 将搜索到的源点的近邻节点添加到优先队列中
		for (int i = 0, size = connectionVertexs.size(); i < size; i++) {
			link = connectionVertexs.get(i);
			int key = link.getI();
			if (startId != key) {
				distance[key] = link.getD();
				node = new SearchNode();
				node.setId(key);
				node.setPrevNode(index);
				node.setDistance(distance[index] + distance[key]);
				nodeField.search(node, isLabel[key]);
			}
		}
	}

	/**
	 * Holds the path length only for settled vertices; for others it holds the last link weight
	 * stored by addToSearchField, or 0.
	 */
	public double getShortestDis(int index) {
		return distance[index];
	}
}
