/*
 * Opens the brief profile screen for a tapped search result in SearchUserActivity. The chosen
 * user's id is passed under SHOW_USERID, the same key the follow list uses.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quamevo.zhaoyixia.bean.FollowerBean;

class SearchUserItemClickListener implements AdapterView.OnItemClickListener {final SearchUserActivity activity;SearchUserItemClickListener(SearchUserActivity activity){this.activity=activity;}
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The cast assumes the result list's adapter returns FollowerBean items. Any other
            // type throws ClassCastException before the intent is created.
            FollowerBean user = (FollowerBean) parent
                    .getItemAtPosition(position);
            Intent intent = new Intent();
            intent.setClass(activity, UserProfileBriefActivity.class);
            intent.putExtra("SHOW_USERID",
                    user.getUserId());
            activity.startActivity(intent);
        }
    }
