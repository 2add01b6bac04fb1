/*
 * Shows user-search results. On success it clears any empty view and stops the refresh spinner,
 * then fills the adapter; an empty result shows a tips view instead. On error it stops refreshing
 * and, only while lastUserId is "0", shows a network-error view whose reload repeats the search
 * with the stored keyword.
 */
package com.quamevo.zhaoyixia.ui.activity;

import com.quamevo.zhaoyixia.bean.FollowerBean;
import com.quamevo.zhaoyixia.network.callback.ListCallback;
import com.quamevo.zhaoyixia.util.UiUtils;

import java.util.List;

class SearchUserResultCallback implements ListCallback<FollowerBean> {

    final SearchUserActivity activity;

    SearchUserResultCallback(SearchUserActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess(List<FollowerBean> data) {
        UiUtils.dismissEmptyView(activity.getContainer());
        if (activity.getSwipeRefreshLayout().isRefreshing()) {
            activity.getSwipeRefreshLayout().setRefreshing(false);
        }
        activity.users = data;
        // The last user id guards against adding the same page twice: a page is appended only when
        // its final id differs from lastUserId, and lastUserId is then updated to that id.
        if (activity.users != null && activity.users.size() > 0) {
            String lastUserId = activity.users.get(activity.users.size() - 1).getUserId();
            if (!lastUserId.equals(activity.lastUserId)) {
                activity.lastUserId = lastUserId;
                activity.adapter.addFollows(activity.users);
                activity.adapter.notifyDataSetChanged();
            }
        }
        if (data.size() == 0)
            UiUtils.showTipsView(activity.getContainer(), "没有搜索到相关用户~");
        else {
            // A non-empty result then replaces the adapter's contents with data.
            activity.adapter.removeAll();
            activity.adapter.addFollows(data);
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(int errCode, String message) {
        if (activity.getSwipeRefreshLayout().isRefreshing()) {
            activity.getSwipeRefreshLayout().setRefreshing(false);
        }
        if (activity.lastUserId.equals("0"))
            UiUtils.showNetworkerrorView(activity.getContainer(), new SearchUserRetryListener(this));
    }

}
