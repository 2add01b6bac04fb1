/*
 * Reload handler for the network error view: a tap asks the FansActivity reached through the
 * callback to request fans again, passing false.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.view.View;

import com.quamevo.zhaoyixia.widget.TipsView;

class FollowerRetryListener implements TipsView.OnReloadClickListener {
   final FollowerListCallback callback;

   FollowerRetryListener(FollowerListCallback callback) {
      this.callback = callback;
   }

   @Override
   public void onReloadClick(View v) {
      callback.activity.requestFans(false);
   }
}
