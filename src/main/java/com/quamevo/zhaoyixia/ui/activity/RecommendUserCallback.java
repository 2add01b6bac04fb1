/*
 * Handles a page of recommended users for RecommendUserActivity. lastUserId set to "0" means a
 * first page, which replaces the adapter's contents or shows an empty tip. Any other value appends
 * the page. The swipe spinner is stopped on both success and error.
 */
package com.quamevo.zhaoyixia.ui.activity;

import com.quamevo.zhaoyixia.bean.FollowerBean;
import com.quamevo.zhaoyixia.network.callback.ListCallback;
import com.quamevo.zhaoyixia.util.UiUtils;

import java.util.List;

class RecommendUserCallback implements ListCallback<FollowerBean> {final RecommendUserActivity activity;RecommendUserCallback(RecommendUserActivity activity){this.activity=activity;}
        @Override
        public void onSuccess(List<FollowerBean> list) {
            if (activity.getSwipeRefreshLayout().isRefreshing())
                activity.getSwipeRefreshLayout().setRefreshing(false);
            // The first-page branch does not move lastUserId, so it stays "0" after this call.
            if (activity.lastUserId.equals("0")) {

                // An empty first page shows a tip and leaves the adapter untouched.
                if (list.size() == 0) {
                    UiUtils.showTipsView(activity.getContainer(),"暂时没有粉丝哦~");
                } else {
                    activity.adapter.removeAll();
                    activity.adapter.addFollows(list);
                    activity.adapter.notifyDataSetChanged();
                }

            } else {
                activity.loadedUsers = list;
                if (activity.loadedUsers != null
                        && activity.loadedUsers.size() > 0) {
                    String lastid = activity.loadedUsers
                            .get(activity.loadedUsers.size() - 1).getUserId();
                    // A page whose last id equals the current cursor is treated as already loaded
                    // and skipped. With lastUserId "17", a page ending in "17" adds nothing, while
                    // a page ending in "25" is appended and moves the cursor to "25".
                    if (!lastid
                            .equals(activity.lastUserId)) {
                        activity.lastUserId = lastid;
                        activity.adapter.addFollows(activity.loadedUsers);
                        activity.adapter.notifyDataSetChanged();
                    }

                }
                // The load-more footer is released whether or not anything was appended.
                activity.getListView().onLoadMoreComplete();
            }
        }

        @Override
        public void onError(int code, String message) {
            if (activity.getSwipeRefreshLayout().isRefreshing())
                activity.getSwipeRefreshLayout().setRefreshing(false);
            // Only a failed first page shows the retry view. A failed load-more only ends loading.
            if (activity.lastUserId.equals("0"))
                UiUtils.showNetworkerrorView(activity.getContainer(), new RecommendRetryListener(this));
            else
                activity.getListView().onLoadMoreComplete();
        }
    }
