/*
 * A mutable holder for a function's name, icon string and integer id. It has plain getters and
 * setters, and fields default to null and zero.
 */
package com.quamevo.zhaoyixia.util;

public class FunctionItem {
    private String funcName;
    private String icon;
    private int id;

    public String getFuncName() {
        return funcName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
