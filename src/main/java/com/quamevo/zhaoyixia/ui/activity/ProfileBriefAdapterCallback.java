/*
 * Routes share-list actions on the profile brief screen. A praise goes to requestPraise. A tap on
 * a user clears the list, refreshes it while empty and reloads the profile through requestProfile;
 * the user id passed in is not used.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.content.Context;

import com.quamevo.zhaoyixia.adapter.ShareAdapter;

class ProfileBriefAdapterCallback implements ShareAdapter.ShareActionListener {

    final UserProfileBriefActivity activity;

    ProfileBriefAdapterCallback(UserProfileBriefActivity activity) {
        this.activity = activity;
    }


    @Override
    public void doPraise(String shareId, boolean isPraise) {
        activity.requestPraise(shareId, isPraise);
    }

    @Override
    public void showUserProfileBrief(Context applicationContext, String userId) {
        activity.shareAdapter.removeAll();
        activity.shareAdapter.notifyDataSetChanged();
        activity.requestProfile();
    }
}
