package com.quamevo.zhaoyixia.ui.activity;

import com.quamevo.zhaoyixia.adapter.FollowerAdapter;

class FansCopyFollowListener implements FollowerAdapter.OnFollowStateListener {
   final FansCopyActivity activity;

   FansCopyFollowListener(FansCopyActivity activity) {
      this.activity = activity;
   }

   @Override
   public void doFollow(final String id, Boolean isFollow, int pos) {
      // Keeps the tapped row and its current state for onEditSuccess, then forwards the id.
      activity.position = pos;
      activity.followed = isFollow;
      activity.requestFollow(id);
   }
}
