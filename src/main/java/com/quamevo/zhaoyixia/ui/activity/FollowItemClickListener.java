/*
 * Opens the brief profile screen for the tapped row in FollowActivity's list. The user id is
 * passed under the extra key SHOW_USERID.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quamevo.zhaoyixia.bean.FollowerBean;

class FollowItemClickListener implements AdapterView.OnItemClickListener {
    final FollowActivity activity;

    FollowItemClickListener(FollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The cast assumes the list's adapter returns FollowerBean items. Any other item type
        // throws ClassCastException before an intent is built.
        FollowerBean user = (FollowerBean) parent.getItemAtPosition(position);
        Intent intent = new Intent();
        intent.setClass(activity, UserProfileBriefActivity.class);
        intent.putExtra("SHOW_USERID",
                user.getUserId());
        activity.startActivity(intent);
    }
}
