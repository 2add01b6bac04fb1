/*
 * Immutable pair of longitude and latitude. The constructor takes longitude first, so swapped
 * arguments silently swap the axes.
 */
package com.quamevo.zhaoyixia.model;

public class GeoPoint {
    private double longitude; //经度
    private double latitude;  //纬度


    public GeoPoint(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
