package com.quamevo.zhaoyixia.ui.activity;

import com.quamevo.zhaoyixia.adapter.FollowerAdapter;

class FansCopyFollowListener implements FollowerAdapter.OnFollowStateListener {
   final FansCopyActivity activity;

   FansCopyFollowListener(FansCopyActivity activity) {
      this.activity = activity;
   }

   @Override
   public void doFollow(final String id, Boolean isFollow, int pos) {
      // Forwards the follower id to requestFollow for every follow-state change.
      activity.requestFollow(id);
   }
}
