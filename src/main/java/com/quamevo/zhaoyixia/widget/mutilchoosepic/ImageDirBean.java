/*
 * A plain holder for one image folder. setDir also derives the display name, so the name stays
 * null until setDir runs. The first image path and the count are set separately.
 */
package com.quamevo.zhaoyixia.widget.mutilchoosepic;

/**
 * 一个图片文件夹: 路径, 第一张图, 图片数
 */
public class ImageDirBean {
    private String dir;
    private String firstImagePath;
    private String name;
    private int count;

    public String getDir() {
        return dir;
    }

    /**
     * 文件夹名取路径的最后一段
     */
    public void setDir(String dir) {
        this.dir = dir;
        // Example: "/sdcard/DCIM/Camera" gives "Camera". A path without '/' is used whole, and a
        // trailing '/' gives an empty name.
        this.name = dir.substring(dir.lastIndexOf('/') + 1);
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
