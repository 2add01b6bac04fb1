// Stand-in for the Baidu Map SDK's Overlay: something drawn on a BaiduMap, made by BaiduMap.addOverlay.
package com.baidu.mapapi.map;

public class Overlay {

    int zIndex;
}
