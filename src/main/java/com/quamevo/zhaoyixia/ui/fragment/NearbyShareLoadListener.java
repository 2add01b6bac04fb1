/*
 * Receives each page of nearby shares for HomeFragment and appends it to closeRegionAdapter.
 * nearbyLastId is the paging cursor, and HotListRefreshListener resets it to "0" on refresh. Both
 * outcomes stop the hot list's spinners, and success also schedules a refresh-time update 500 ms
 * later.
 */
package com.quamevo.zhaoyixia.ui.fragment;

import android.util.Log;

import com.quamevo.zhaoyixia.bean.ShareBean;
import com.quamevo.zhaoyixia.network.callback.ListCallback;

import java.util.List;

/**
 * 用于处理刷新或加载更多
 */
class NearbyShareLoadListener implements ListCallback<ShareBean> {
    final HomeFragment fragment;

    NearbyShareLoadListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void onSuccess(List<ShareBean> shareBeanList) {
        fragment.nearbyShares = shareBeanList;
        // Cursor "0" marks a fresh load, so existing rows are cleared before anything is added,
        // even when the new page is empty.
        if (fragment.nearbyLastId.equals("0")) {
            fragment.closeRegionAdapter.removeAll();
        }
        if (fragment.nearbyShares != null && fragment.nearbyShares.size() > 0) {
            String lastId = fragment.nearbyShares.get(fragment.nearbyShares.size() - 1).getSharesId();
            // A page that ends on the current cursor id counts as already shown and is not
            // appended again.
            if (!fragment.nearbyLastId.equals(lastId)) {
                fragment.nearbyLastId = lastId;
                fragment.closeRegionAdapter.addShareDataListBottom(fragment.nearbyShares);
                fragment.closeRegionAdapter.notifyDataSetChanged();
            }
        }
        fragment.hotListView.stopLoadMore();
        fragment.hotListView.stopRefresh();
        fragment.handler.postDelayed(new NearbyRefreshRunnable(this), 500);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        Log.e(fragment.logTag, errorCode + " " + errorMsg);
        fragment.hotListView.stopLoadMore();
        fragment.hotListView.stopRefresh();
    }
}
