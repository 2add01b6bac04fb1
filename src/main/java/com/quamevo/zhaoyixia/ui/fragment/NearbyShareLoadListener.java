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
        fragment.allShares = shareBeanList;
        if (fragment.nearbyLastId.equals("0")) {
            fragment.closeRegionAdapter.removeAll();
        }
        if (fragment.allShares != null && fragment.allShares.size() > 0) {
            String lastId = fragment.allShares.get(fragment.allShares.size() - 1).getSharesId();
            if (!fragment.nearbyLastId.equals(lastId)) {
                fragment.nearbyLastId = lastId;
                fragment.closeRegionAdapter.addShareDataListBottom(fragment.allShares);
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
