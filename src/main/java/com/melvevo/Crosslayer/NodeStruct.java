/*
 * A Gson-mapped record of strings i and f, boxed coordinates x and y, and a list l of Node links,
 * with a clone that copies the list and each Node in it.
 */
package com.melvevo.Crosslayer;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>类名称：</b>NodeStruct<br>
 * <b>类描述：</b>路网节点：i节点id f楼层(楼层排序号) x/y坐标 l向外连接<br>
 */
public class NodeStruct implements Cloneable {
    @Expose
    private String i;
    @Expose
    private String f;
    /**
     * x and y are Float objects, so a value absent from the JSON stays null, and unboxing it into
     * a float throws NullPointerException.
     */
    @Expose
    private Float x;
    @Expose
    private Float y;
    @Expose
    private List<Node> l = new ArrayList<Node>();

    public String getI() {
        return i;
    }

    public void setI(String i) {
        this.i = i;
    }

    public String getF() {
        return f;
    }

    public void setF(String f) {
        this.f = f;
    }

    public Float getX() {
        return x;
    }

    public void setX(Float x) {
        this.x = x;
    }

    public Float getY() {
        return y;
    }

    public void setY(Float y) {
        this.y = y;
    }

    public List<Node> getL() {
        return l;
    }

    public void setL(List<Node> l) {
        this.l = l;
    }

    /**
     * 深拷贝：寻路时会改写克隆体的连接，原始路网不受影响
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        NodeStruct copy = (NodeStruct) super.clone();
        // super.clone copied only the reference to l. A fresh list of Node clones means that
        // adding, removing or editing links on the copy leaves this object's list alone, and a
        // null l still yields an empty list.
        copy.l = new ArrayList<Node>();
        if (l != null) {
            for (Node node : l) {
                copy.l.add((Node) node.clone());
            }
        }
        return copy;
    }
}
