/*
 * Receives each page of follow-list shares for HomeFragment and appends it to followAdapter.
 * followLastId is the paging cursor it shares with FollowListRefreshListener. Both success and
 * error stop the list's refresh and load-more spinners, and only success schedules the
 * refresh-time update half a second later.
 */
package com.quamevo.zhaoyixia.ui.fragment;

import android.util.Log;

import com.quamevo.zhaoyixia.bean.ShareBean;
import com.quamevo.zhaoyixia.network.callback.ListCallback;

import java.util.List;

/**
 * 刷新或者加载更多的回调
 */
class FollowShareLoadListener implements ListCallback<ShareBean> {
    final HomeFragment fragment;

    FollowShareLoadListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void onSuccess(List<ShareBean> shareBeanList) {
        fragment.followShares = shareBeanList;
        // A cursor of "0" marks a fresh refresh, so the old rows are cleared even if the new page
        // turns out to be empty.
        if (fragment.followLastId.equals("0")) {
            fragment.followAdapter.removeAll();
        }
        if (fragment.followShares != null && fragment.followShares.size() > 0) {
            String lastId = fragment.followShares.get(fragment.followShares.size() - 1).getSharesId();
            // If the page's last share id equals the current cursor, the page counts as already
            // shown and is not appended a second time.
            if (!fragment.followLastId.equals(lastId)) {
                fragment.followLastId = lastId;
                fragment.followAdapter.addShareDataListBottom(fragment.followShares);
                fragment.followAdapter.notifyDataSetChanged();
            }
        }
        fragment.followListView.stopLoadMore();
        fragment.followListView.stopRefresh();
        fragment.handler.postDelayed(new FollowRefreshRunnable(this), 500);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        Log.e(fragment.logTag, errorCode + " " + errorMsg);
        fragment.followListView.stopLoadMore();
        fragment.followListView.stopRefresh();
    }
}
