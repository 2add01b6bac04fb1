package com.quamevo.zhaoyixia.ui.fragment;

import android.util.Log;

import com.quamevo.zhaoyixia.bean.ShareBean;
import com.quamevo.zhaoyixia.network.callback.ListCallback;

import java.util.List;

class HotShareLoadListener implements ListCallback<ShareBean> {
    final HomeFragment fragment;

    HotShareLoadListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void onSuccess(List<ShareBean> shareBeanList) {
        fragment.nearbyShares = shareBeanList;
        if (fragment.allLastId.equals("0")) {
            fragment.allAdapter.removeAll();
        }
        if (fragment.nearbyShares != null && fragment.nearbyShares.size() > 0) {
            String lastId = fragment.nearbyShares.get(fragment.nearbyShares.size() - 1).getRecommendId();
            if (!lastId.equals(fragment.allLastId)) {
                fragment.allLastId = lastId;
                fragment.allAdapter.addShareDataListBottom(fragment.nearbyShares);
                fragment.allAdapter.notifyDataSetChanged();
            }
        }
        fragment.hotListView.stopLoadMore();
        fragment.hotListView.stopRefresh();
        fragment.handler.postDelayed(new HotRefreshRunnable(this), 500);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        Log.e(fragment.logTag, errorCode + " " + errorMsg);
        fragment.hotListView.stopLoadMore();
        fragment.hotListView.stopRefresh();
    }
}
