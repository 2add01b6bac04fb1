// Stand-in for the Baidu Map SDK's MapStatus: what a BaiduMap is showing (centre point and zoom level).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {

    /**
     * Centre of the map; null until the code moves the map somewhere.
     */
    public final LatLng target;

    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
