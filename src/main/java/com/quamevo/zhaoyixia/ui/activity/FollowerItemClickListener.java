/*
 * Opens a user's brief profile when a row in the fans list is tapped. The tapped item is read back
 * from the adapter as a FollowerBean, and its user id goes to UserProfileBriefActivity in the
 * SHOW_USERID extra.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quamevo.zhaoyixia.bean.FollowerBean;

class FollowerItemClickListener implements AdapterView.OnItemClickListener {
   final FansActivity activity;

   FollowerItemClickListener(FansActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      FollowerBean bean = (FollowerBean) parent.getItemAtPosition(position);
      Intent intent = new Intent();
      intent.setClass(activity.getApplicationContext(), UserProfileBriefActivity.class);
      intent.putExtra("SHOW_USERID", bean.getUserId());
      activity.startActivity(intent);
   }
}
