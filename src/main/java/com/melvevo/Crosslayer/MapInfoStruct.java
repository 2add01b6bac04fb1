/*
 * Describes one floor by its name, an integer sort key and an integer flag; the natural ordering
 * uses the sort key alone, so sorting a list of these puts floors in ascending floorsort order.
 */
package com.melvevo.Crosslayer;

/**
 * <b>类名称：</b>MapInfoStruct<br>
 * <b>类描述：</b>MapInfoStruct<br>
 */
public class MapInfoStruct implements Comparable<MapInfoStruct>{
    //楼层
    private String floor;
    //楼层排序
    private int floorsort;
    //楼层标志
    private int floorflag;
    public String getFloor() {
        return floor;
    }
    public void setFloor(String floor) {
        this.floor = floor;
    }
    public int getFloorsort() {
        return floorsort;
    }
    /**
     * floorsort is the only field compareTo reads, so two floors with equal floorsort compare as
     * 0.
     */
    public void setFloorsort(int floorsort) {
        this.floorsort = floorsort;
    }
    public int getFloorflag() {
        return floorflag;
    }
    public void setFloorflag(int floorflag) {
        this.floorflag = floorflag;
    }

    /**
     * 用于对MapInfoStruct中的Floorsort进行排序（按数值比较）
     */
    @Override
    public int compareTo(MapInfoStruct o) {
        // Compares floorsort as numbers: 9 sorts before 10, and -2 before -1.
        return Integer.compare(this.floorsort, o.floorsort);
    }
}
