/*
 * Map click handling for MallBaiduMapActivity. A tap on blank map hides any open info window,
 * while a POI tap returns false and is left unhandled.
 */
package com.quamevo.zhaoyixia.ui.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class MallMapClickListener implements BaiduMap.OnMapClickListener {final MallBaiduMapActivity activity;MallMapClickListener(MallBaiduMapActivity activity){this.activity=activity;}
        @Override
        public boolean onMapPoiClick(MapPoi poi) {
            return false;
        }

        @Override
        public void onMapClick(LatLng latLng) {
            activity.baiduMap.hideInfoWindow();
        }
    }
