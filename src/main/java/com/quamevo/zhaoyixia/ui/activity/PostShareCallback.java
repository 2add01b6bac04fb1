/*
 * Routes actions from the share list adapter: a praise goes to the activity's sendPraise, and
 * tapping a user opens UserProfileBriefActivity with that user's id in the SHOW_USERID extra.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.content.Context;
import android.os.Bundle;

import com.quamevo.zhaoyixia.adapter.ShareAdapter;
import com.quamevo.zhaoyixia.util.ActivityNavigator;

class PostShareCallback implements ShareAdapter.ShareActionListener {

    final UserPostAllShareActivity activity;

    PostShareCallback(UserPostAllShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doPraise(String shareId, boolean isPraise) {
        activity.sendPraise(shareId, isPraise);
    }

    @Override
    public void showUserProfileBrief(Context applicationContext, String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("SHOW_USERID", userId);
        // The screen is started from the context the adapter passes in, not from the activity.
        ActivityNavigator.toActivity(applicationContext,UserProfileBriefActivity.class,bundle);

    }
}
