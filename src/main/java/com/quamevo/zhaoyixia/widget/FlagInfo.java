/*
 * A serializable holder for a selectable tag: the id is fixed, while name, position and selection
 * are public and mutable.
 */
package com.quamevo.zhaoyixia.widget;

import android.content.Context;

import java.io.Serializable;

/**
 * 可选的分享标签: 标签 id, 名称, 在标签云中的位置, 是否已选
 */
public class FlagInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Final, set only by the constructor; getName returns whatever name currently holds.
     */
    private final int id;
    public String name;
    public int positon;
    /**
     * Not set by the constructor, so every new tag starts unselected.
     */
    public boolean isSelected;

    public FlagInfo(int id, String name, int positon, Context context) {
        this.id = id;
        this.name = name;
        this.positon = positon;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
