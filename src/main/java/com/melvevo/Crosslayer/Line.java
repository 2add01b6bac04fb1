/*
 * Holds one path segment on a floor: the ids of its two end nodes, their coordinates and the floor
 * id. NodelinkStraight builds these so the start is the endpoint with smaller x (then smaller y),
 * clones them for each search and splits them when a point is inserted.
 */
package com.melvevo.Crosslayer;

import android.graphics.PointF;

/**
 * <b>类名称：</b>Line<br>
 * <b>类描述：</b>直线的信息<br>
 */

public class Line implements Cloneable {
    //起点
    private String s;
    //终点
    private String e;
    //起点坐标
    private PointF pointS;
    //终点坐标
    private PointF pointE;
    //楼层
    private String f;

    /**
     * Object.clone makes a shallow copy, so a clone shares the same PointF objects with the
     * original; the float setters replace the point with a new PointF instead of changing the
     * shared one.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public String getE() {
        return e;
    }

    public void setE(String e) {
        this.e = e;
    }

    public PointF getPointS() {
        return pointS;
    }

    public void setPointS(float X, float Y) {
        this.pointS = new PointF(X, Y);
    }

    public void setPointS(PointF point) {
        this.pointS = point;
    }

    public PointF getPointE() {
        return pointE;
    }

    public void setPointE(float X, float Y) {
        this.pointE = new PointF(X, Y);
    }

    public void setPointE(PointF point) {
        this.pointE = point;
    }

    public String getF() {
        return f;
    }

    public void setF(String f) {
        this.f = f;
    }
}
