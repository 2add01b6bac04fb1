/*
 * Serializable record for one search entry: node id, previous node id, accumulated distance and
 * floor. SearchField matches entries by id and keeps them ordered by distance.
 */
package com.melvevo.Crosslayer;

import java.io.Serializable;

/**
 * <b>类名称：</b>SearchNode<br>
 * <b>类描述：</b>SearchNode<br>
 */
public class SearchNode implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;// ID
    private String prevNode;// 前一个节点
    private double distance;// 距离
    private String floor;//楼层

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrevNode() {
        return prevNode;
    }

    public void setPrevNode(String prevNode) {
        this.prevNode = prevNode;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }


}
