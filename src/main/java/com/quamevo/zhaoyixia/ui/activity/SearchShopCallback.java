/*
 * Loads a shop search result into SearchShopActivity. It stores the result, fills the adapter with
 * all shops, builds floor tabs from the floor names and selects the first tab in sort order.
 */
package com.quamevo.zhaoyixia.ui.activity;

import com.quamevo.zhaoyixia.bean.SearchShopBean;
import com.quamevo.zhaoyixia.network.callback.ListCallback;

import java.util.Collections;
import java.util.List;

class SearchShopCallback implements ListCallback<SearchShopBean>{final SearchShopActivity activity;SearchShopCallback(SearchShopActivity activity){this.activity=activity;}
        @Override
        public void onSuccess(List<SearchShopBean> list) {
            // Only the first element of the response is read, as the whole search result.
            activity.lastSearch = list.get(0);
            activity.allShops = activity.lastSearch.getShopList();
            activity.floorNames  = activity.lastSearch.getFloorList();
            // replaceShop is given the full shop list before any floor is selected. The later
            // selectFloor call then works from that list.
            activity.adapter.replaceShop(activity.allShops, true);
            // Each floor adds an unselected entry to floorTabs.
            for(int i=0;i<activity.floorNames.length;i++){
                SearchShopActivity.FloorEntry f = activity.new FloorEntry(activity.floorNames[i], false);
                activity.floorTabs.add(f);
            }
            // Collections.sort requires FloorEntry to be Comparable, so the tab order comes from
            // FloorEntry's compareTo, not from the order the server sent.
            Collections.sort(activity.floorTabs);
            // select the first floor after sorting
            activity.selectFloor(activity.floorTabs.get(0).floorName);
        }

        @Override
        public void onError(int code, String message) {

        }
    }
