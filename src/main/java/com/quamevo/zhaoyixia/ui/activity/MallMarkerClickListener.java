/*
 * Handles marker taps on MallBaiduMapActivity by requesting the coupon for the mall at the tapped
 * marker's position.
 */
package com.quamevo.zhaoyixia.ui.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.quamevo.zhaoyixia.api.ApiUrls;

class MallMarkerClickListener implements BaiduMap.OnMarkerClickListener {final MallBaiduMapActivity activity;MallMarkerClickListener(MallBaiduMapActivity activity){this.activity=activity;}
        @Override
        public boolean onMarkerClick(Marker m) {
            // indexOf returns -1 for a marker not in the list, and such markers are ignored. A
            // match relies on markers sharing malls' order.
            int index = activity.markers.indexOf(m);
            if (index > -1) {
                activity.selectedIndex = index;
                String url = ApiUrls.GET_LOCATION_MARKET_COUPON(String
                        .valueOf(activity.malls.get(index).getMarketId()));
                // selectedIndex is updated even when request is null, but no coupon request is
                // sent then. Any pending request is cancelled before the new GET goes out.
                if (activity.request != null) {
                    activity.request.cancel();
                    activity.request.sendGETReuqest(url, null,activity.TAG);
                }
            }

            // Returning true marks the tap as handled.
            return true;
        }
    }
