package com.quamevo.zhaoyixia.ui.activity;

import com.quamevo.zhaoyixia.bean.SearchShopBean;
import com.quamevo.zhaoyixia.network.NetworkCallbacks;

import java.util.Collections;
import java.util.List;

class SearchShopCallback implements NetworkCallbacks.ListCallback<SearchShopBean>{final SearchShopActivity activity;SearchShopCallback(SearchShopActivity activity){this.activity=activity;}
        @Override
        public void onSuccess(List<SearchShopBean> list) {
            // Only the first result is read, so the list must not be empty.
            activity.searchResult = list.get(0);
            activity.shops = activity.searchResult.getShopList();
            activity.floors  = activity.searchResult.getFloorList();
            activity.adapter.replaceShop(activity.shops, true);
            // Each floor adds an unselected entry to floorEntries.
            for(int i=0;i<activity.floors.length;i++){
                SearchShopActivity.FloorEntry f = activity.new FloorEntry(activity.floors[i], false);
                activity.floorEntries.add(f);
            }
            // Sorting relies on FloorEntry's natural order. selectFloor then needs at least one
            // floor.
            Collections.sort(activity.floorEntries);
            // select the first floor after sorting
            activity.selectFloor(activity.floorEntries.get(0).floor);
        }

        @Override
        public void onError(int code, String message) {

        }
    }
