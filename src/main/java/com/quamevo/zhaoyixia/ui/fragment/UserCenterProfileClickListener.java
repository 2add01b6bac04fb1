/*
 * Routes a tap to UserProfileActivity when the fragment reports a logged-in user, and to the login
 * screen otherwise. Either screen is started from the fragment's host activity.
 */
package com.quamevo.zhaoyixia.ui.fragment;

import android.view.View;

import com.quamevo.zhaoyixia.ui.activity.UserProfileActivity;
import com.quamevo.zhaoyixia.util.ActivityNavigator;

class UserCenterProfileClickListener implements View.OnClickListener {

    final UserCenterFragment fragment;

    UserCenterProfileClickListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Login state is checked at each click, not when the listener is created.
        if (fragment.isLoggedIn()) {
            ActivityNavigator.toActivity(fragment.getActivity(), UserProfileActivity.class);
        } else {
            ActivityNavigator.toLoginActivity(fragment.getActivity());
        }
    }

}
