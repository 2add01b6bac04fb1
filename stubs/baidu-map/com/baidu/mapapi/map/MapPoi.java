// Stand-in for the Baidu Map SDK's MapPoi: a point of interest printed on the base map, passed to OnMapClickListener.onMapPoiClick.
package com.baidu.mapapi.map;

/**
 * The stand-in map prints no points of interest, so none is ever made.
 */
public class MapPoi {

    private MapPoi() {
    }
}
