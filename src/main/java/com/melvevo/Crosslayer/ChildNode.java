/*
 * A Gson-mapped record of strings f, k, s and e and floats t, x and y, each with a getter and
 * setter and no checks. Unlike com.melvevo.ChildNode, s and e are strings here, so they compare
 * with equals, not ==.
 */
package com.melvevo.Crosslayer;

import com.google.gson.annotations.Expose;

/**
 * <b>类名称：</b>ChildNode<br>
 * <b>类描述：</b>路网边上的点(店铺门口、设施、车位)，f楼层 k标识 s/e所在边的起止节点 t在边上的比例 x/y坐标<br>
 */
public class ChildNode {
    @Expose
    private String f;
    @Expose
    private String k;
    @Expose
    private String s;
    @Expose
    private String e;
    @Expose
    private float t;
    @Expose
    private float x;
    @Expose
    private float y;

    public String getF() {
        return f;
    }

    public void setF(String f) {
        this.f = f;
    }

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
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

    public float getT() {
        return t;
    }

    public void setT(float t) {
        this.t = t;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
