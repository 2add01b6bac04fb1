/*
 * Serializable record of a vertex id, the id of the vertex it was reached from, and its tentative
 * distance from the source, which SearchField sorts on.
 */
package com.melvevo;

import java.io.Serializable;

public class SearchNode implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/* 节点ID */
	private int id;
	/* 上一节点 */
	private int prevNode;
	/* 源点当前点的最短距离 */
	private double distance;

	public SearchNode() {}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPrevNode() {
		return prevNode;
	}

	public void setPrevNode(int prevNode) {
		this.prevNode = prevNode;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}
}
