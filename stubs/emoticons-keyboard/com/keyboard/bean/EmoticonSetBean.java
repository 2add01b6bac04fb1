// Stand-in for XhsEmoticonsKeyboard's EmoticonSetBean: a named set of emoticons shown line x row per page.
package com.keyboard.bean;

import java.util.ArrayList;

/**
 * getLine gives the lines per page and getRow the cells per line; the emoticon list starts empty
 * and DBHelper fills it through getEmoticonList.
 */
public class EmoticonSetBean {
    private final String name;
    private final int line;
    private final int row;
    private String iconUri;
    private int itemPadding;
    private int verticalSpacing;
    private boolean showDelBtn;
    private ArrayList<EmoticonBean> emoticonList = new ArrayList<>();

    public EmoticonSetBean(String name, int line, int row) {
        this.name = name;
        this.line = line;
        this.row = row;
    }

    public String getName() {
        return name;
    }

    public int getLine() {
        return line;
    }

    public int getRow() {
        return row;
    }

    public String getIconUri() {
        return iconUri;
    }

    public void setIconUri(String iconUri) {
        this.iconUri = iconUri;
    }

    public int getItemPadding() {
        return itemPadding;
    }

    public void setItemPadding(int itemPadding) {
        this.itemPadding = itemPadding;
    }

    public int getVerticalSpacing() {
        return verticalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    public boolean isShowDelBtn() {
        return showDelBtn;
    }

    public void setShowDelBtn(boolean showDelBtn) {
        this.showDelBtn = showDelBtn;
    }

    public ArrayList<EmoticonBean> getEmoticonList() {
        return emoticonList;
    }

    public void setEmoticonList(ArrayList<EmoticonBean> emoticonList) {
        this.emoticonList = emoticonList;
    }
}
