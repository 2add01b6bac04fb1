/*
 * After a follow request succeeds, adjusts the cached current user's followed count and saves it
 * through the activity's userManager; failures are only logged.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.util.Log;

import com.quamevo.zhaoyixia.network.callback.ListCallback;

import java.util.List;

/**
 * 关注行为回调
 */
class FollowToggleCallback implements ListCallback<String> {
    final UserProfileBriefActivity activity;

    FollowToggleCallback(UserProfileBriefActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<String> data) {

        activity.currentUser = activity.getApp().getCurrentUser();
        // When followed is true the count drops by one, so 5 becomes 4; otherwise it rises by one,
        // so 5 becomes 6.
        if (activity.followed) {
            int count = activity.currentUser.getFollowedCount();
            activity.currentUser.setFollowedCount(count - 1);
        } else {
            int count = activity.currentUser.getFollowedCount();
            activity.currentUser.setFollowedCount(count + 1);
        }
        activity.userManager.editUser(activity.currentUser);
    }

    @Override
    public void onError(int errCode, String message) {
        Log.e(UserProfileBriefActivity.TAG, errCode + " " + message);
    }
}
