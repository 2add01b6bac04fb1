/*
 * Handles a page of followed users for FollowActivity. It stops the pull-to-refresh spinner first,
 * then either appends the page (load-more) or replaces the whole list (refresh). On error, a retry
 * view is shown only for a refresh.
 */
package com.quamevo.zhaoyixia.ui.activity;

import com.quamevo.zhaoyixia.bean.FollowerBean;
import com.quamevo.zhaoyixia.network.callback.ListCallback;
import com.quamevo.zhaoyixia.util.UiUtils;

import java.util.List;

class FollowListCallback implements ListCallback<FollowerBean>{final FollowActivity activity;FollowListCallback(FollowActivity activity){this.activity=activity;}
    @Override
    public void onSuccess(List<FollowerBean> list) {

        // Stopping the spinner here covers both branches, so a refresh never leaves it spinning
        // after data arrives.
        if (activity.getSwipeRefreshLayout().isRefreshing()) activity.getSwipeRefreshLayout().setRefreshing(false);

        if (activity.isLoadMore) {

            if (list != null && list.size() > 0) {
                // The paging cursor is the last item's followId, not its userId. A page ending
                // with followId 42 sets lastId to "42".
                activity.lastId = list.get(list.size() - 1).getFollowId() + "";
                activity.adapter.addFollows(list);
                activity.adapter.notifyDataSetChanged();
            }

            // onLoadMoreComplete runs even for an empty page, so the footer stops loading when no
            // more items come back.
            activity.getListView().onLoadMoreComplete();

        } else {
            // An empty first page replaces the list area with a "no followed users" tip instead of
            // clearing the adapter.
            if (list.size() == 0) {
                UiUtils.showTipsView(activity.getContainer(),  "没有关注的人~");
            } else {
                activity.lastId = list.get(list.size() - 1).getFollowId() + "";
                activity.adapter.removeAll();
                activity.adapter.addFollows(list);
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        // A failed load-more shows nothing. Only a failed refresh offers the retry view, which
        // calls back through FollowRetryListener.
        if (!activity.isLoadMore) {
            UiUtils.showNetworkerrorView(activity.getContainer(), new FollowRetryListener(this));
        }
    }
}
