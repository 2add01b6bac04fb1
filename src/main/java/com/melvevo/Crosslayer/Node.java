/*
 * A Gson-mapped record of a string i and a float d. Cloneable lets clone call Object.clone, whose
 * field-by-field copy is enough because String is immutable and d is primitive.
 */
package com.melvevo.Crosslayer;

import com.google.gson.annotations.Expose;

/**
 * <b>类名称：</b>Node<br>
 * <b>类描述：</b>节点的一条向外连接：i目标节点id d距离<br>
 */
public class Node implements Cloneable {
    @Expose
    private String i;
    @Expose
    private float d;

    public String getI() {
        return i;
    }

    public void setI(String i) {
        this.i = i;
    }

    public float getD() {
        return d;
    }

    public void setD(float d) {
        this.d = d;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
