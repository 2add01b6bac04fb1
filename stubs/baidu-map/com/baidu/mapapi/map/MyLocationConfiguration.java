// Stand-in for the Baidu Map SDK's MyLocationConfiguration: how the "my location" layer of a BaiduMap is drawn.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    /**
     * How the map follows the device position. The code only declares a field of this type and
     * passes it as null (the SDK's default mode), so no modes are listed here.
     */
    public enum LocationMode {
    }

    final LocationMode locationMode;

    final boolean enableDirection;

    /**
     * Icon for the position; null means the SDK's default icon.
     */
    final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode locationMode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = locationMode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }
}
