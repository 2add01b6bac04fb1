/*
 * Refresh and load-more handler for HomeFragment's hot list, which serves two tabs: currentTab 0
 * is the nearby list and any other value is the all list.
 */
package com.quamevo.zhaoyixia.ui.fragment;

import com.quamevo.zhaoyixia.App;
import com.quamevo.zhaoyixia.widget.XListView;

class HotListRefreshListener implements XListView.XListViewListener {
    final HomeFragment fragment;

    HotListRefreshListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void onRefresh() {
        if (fragment.currentTab == 0) {
            fragment.nearbyLastId = "0";
            // On the nearby tab, refresh resets the cursor and asks for a new location fix instead
            // of calling loadNearbyList directly.
            App.getInstance().locationHelper.requestStartLocation();
        } else {
            fragment.allLastId = "0";
            fragment.loadAllList();
        }
    }

    @Override
    public void onLoadMore() {
        if (fragment.currentTab == 0) {
            fragment.loadNearbyList();
        } else {
            fragment.loadAllList();
        }
    }
}
