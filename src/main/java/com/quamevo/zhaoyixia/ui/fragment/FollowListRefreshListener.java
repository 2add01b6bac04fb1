/*
 * Handles pull-down refresh and pull-up load-more on HomeFragment's follow list.
 */
package com.quamevo.zhaoyixia.ui.fragment;

import com.quamevo.zhaoyixia.widget.XListView;

/**
 * 列表上下拉的回调
 */
class FollowListRefreshListener implements XListView.XListViewListener {
    final HomeFragment fragment;

    FollowListRefreshListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void onRefresh() {
        // A followLastId of "0" restarts paging, and FollowShareLoadListener then clears the
        // adapter before adding results.
        fragment.followLastId = "0";
        fragment.loadFollowList();
    }

    @Override
    public void onLoadMore() {
        fragment.loadFollowList();
    }
}
