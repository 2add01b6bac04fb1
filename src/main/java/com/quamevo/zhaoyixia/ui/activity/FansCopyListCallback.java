/*
 * Appends a page of followers to FansCopyActivity's adapter and always ends the load-more
 * indicator, even when the page is empty or was already added.
 */
package com.quamevo.zhaoyixia.ui.activity;

import com.quamevo.zhaoyixia.bean.FollowerBean;
import com.quamevo.zhaoyixia.network.callback.ListCallback;

import java.util.List;

class FansCopyListCallback implements ListCallback<FollowerBean>{final FansCopyActivity activity;FansCopyListCallback(FansCopyActivity activity){this.activity=activity;}
    @Override
    public void onSuccess(List<FollowerBean> list) {
        activity.fans = list;
        if (activity.fans != null && activity.fans.size() > 0) {
            String lastid = activity.fans.get(activity.fans.size() - 1).getUserId();
            // page holds the last appended user id. A page ending on the same id is not added
            // again, so if page is "17" and the page's last id is "17", nothing is appended.
            if (!lastid.equals(activity.page)) {
                activity.page = lastid;
                activity.adapter.addFollows(activity.fans);
                activity.adapter.notifyDataSetChanged();
            }
        }
        activity.stopLoadMore();
    }

    @Override
    public void onError(int code, String message) {
    }
}
