/*
 * Handles each page loaded for the hot list and appends it to the fragment's adapter, with
 * allLastId acting as the paging cursor. Both success and error stop the list's loading
 * indicators, but only success posts an AllRefreshRunnable 500 ms later.
 */
package com.quamevo.zhaoyixia.ui.fragment;

import android.util.Log;

import com.quamevo.zhaoyixia.bean.ShareBean;
import com.quamevo.zhaoyixia.network.callback.ListCallback;

import java.util.List;

class AllShareLoadListener implements ListCallback<ShareBean> {
    final HomeFragment fragment;

    AllShareLoadListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void onSuccess(List<ShareBean> shareBeanList) {
        fragment.allShares = shareBeanList;
        // A cursor of "0" marks a first-page load, so the old rows are cleared before appending.
        if (fragment.allLastId.equals("0")) {
            fragment.allAdapter.removeAll();
        }
        if (fragment.allShares != null && fragment.allShares.size() > 0) {
            String lastId = fragment.allShares.get(fragment.allShares.size() - 1).getRecommendId();
            // A page whose last id equals the cursor is skipped, which stops the same page being
            // appended twice.
            if (!lastId.equals(fragment.allLastId)) {
                fragment.allLastId = lastId;
                fragment.allAdapter.addShareDataListBottom(fragment.allShares);
                fragment.allAdapter.notifyDataSetChanged();
            }
        }
        fragment.hotListView.stopLoadMore();
        fragment.hotListView.stopRefresh();
        fragment.handler.postDelayed(new AllRefreshRunnable(this), 500);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        Log.e(fragment.logTag, errorCode + " " + errorMsg);
        fragment.hotListView.stopLoadMore();
        fragment.hotListView.stopRefresh();
    }
}
