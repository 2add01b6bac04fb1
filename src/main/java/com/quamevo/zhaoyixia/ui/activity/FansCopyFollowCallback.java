package com.quamevo.zhaoyixia.ui.activity;

import java.util.List;

import com.quamevo.zhaoyixia.network.callback.ListCallback;

/**
 * Adjusts the cached current user's followed count after a follow action, then saves that user
 * through userDao.
 */
class FansCopyFollowCallback implements ListCallback<String>{final FansCopyActivity activity;FansCopyFollowCallback(FansCopyActivity activity){this.activity=activity;}
    @Override
    public void onSuccess(List<String> list) {
        activity.user=activity.getApp().getCurrentUser();
        // When followed is true the count drops by one, otherwise it rises by one; for example 5
        // becomes 4 or 6.
        if(activity.followed){
            int count=activity.user.getFollowedCount();
            activity.user.setFollowedCount(count-1);
        }else {
            int count=activity.user.getFollowedCount();
            activity.user.setFollowedCount(count+1);
        }
        activity.presenter.editUser(activity.user);
    }

    @Override
    public void onError(int code, String message) {
    }
}
