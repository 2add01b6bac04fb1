// Stand-in for the Baidu Location SDK's LocationClientOption: the settings a LocationClient locates with.
package com.baidu.location;

public class LocationClientOption {

    boolean openGps;

    String coorType = "gcj02";

    /**
     * Milliseconds between fixes after start(); below 1000 a started client gives one fix only.
     */
    int scanSpan;

    /**
     * Ignored by this stub's LocationClient, which never uses GPS.
     */
    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /**
     * Coordinate system of the reported positions, e.g. "bd09ll". The stand-in device reports the
     * configured position as it is, whatever system is named.
     */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
