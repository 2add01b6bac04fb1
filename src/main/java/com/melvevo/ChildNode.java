/*
 * Holds ints s and e and floats t, x and y as plain fields, each with a getter and setter, all
 * zero until set. Nothing checks the values, so anything given is stored as is.
 */
package com.melvevo;

/**
 * <b>类名称：</b>ChildNode<br>
 * <b>类描述：</b>路网边上的点：s/e所在边的起止节点id t在边上的比例 x/y坐标<br>
 */
public class ChildNode {
    private int s;
    private int e;
    private float t;
    private float x;
    private float y;

    public int getS() {
        return s;
    }

    public void setS(int s) {
        this.s = s;
    }

    public int getE() {
        return e;
    }

    public void setE(int e) {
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
