/*
 * Forwards row actions from a ShareAdapter to the home fragment: praise toggles go to
 * requestPraise and user taps go to openUserProfile, with the arguments passed through unchanged.
 */
package com.quamevo.zhaoyixia.ui.fragment;

import android.content.Context;

import com.quamevo.zhaoyixia.adapter.ShareAdapter;

class FollowAdapterCallback implements ShareAdapter.ShareActionListener {
    final HomeFragment fragment;

    FollowAdapterCallback(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void doPraise(String shareId, boolean like) {
        fragment.requestPraise(shareId, like);
    }

    @Override
    public void showUserProfileBrief(Context context, String userId) {
        fragment.openUserProfile(context, userId);
    }
}
