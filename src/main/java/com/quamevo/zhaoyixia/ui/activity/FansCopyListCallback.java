package com.quamevo.zhaoyixia.ui.activity;

import com.quamevo.zhaoyixia.bean.FollowerBean;
import com.quamevo.zhaoyixia.network.NetworkCallbacks;

import java.util.List;

/**
 * Appends one page of followers to the adapter and always ends the loading state.
 */
class FansCopyListCallback implements NetworkCallbacks.ListCallback<FollowerBean>{final FansCopyActivity activity;FansCopyListCallback(FansCopyActivity activity){this.activity=activity;}
    @Override
    public void onSuccess(List<FollowerBean> list) {
        activity.followers = list;
        if (activity.followers != null && activity.followers.size() > 0) {
            String lastid = activity.followers.get(activity.followers.size() - 1).getUserId();
            // A page whose last user id equals lastUserId was already added, so it is skipped
            // rather than shown twice.
            if (!lastid.equals(activity.lastUserId)) {
                activity.lastUserId = lastid;
                activity.adapter.addFollows(activity.followers);
                activity.adapter.notifyDataSetChanged();
            }
        }
        // Runs for null, empty and repeated pages too, so loading always finishes.
        activity.finishLoading();
    }

    @Override
    public void onError(int code, String message) {
    }
}
