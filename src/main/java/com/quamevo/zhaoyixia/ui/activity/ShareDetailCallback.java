/*
 * Applies a finished like toggle on the detail screen. On success the current user's head image is
 * removed from likeHeads if its key is present, otherwise a head is built with createLikeHead and
 * added, and the heads are rebound. The activity's share then gets the praise flag and share id,
 * is stored as JSON in the intent's shareBean extra with result code 1, and is posted on the
 * default EventBus.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.content.Intent;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quamevo.zhaoyixia.bean.ShareBean;
import com.quamevo.zhaoyixia.bean.UserBean;
import com.quamevo.zhaoyixia.network.callback.ListCallback;

import de.greenrobot.event.EventBus;

import java.util.List;

class ShareDetailCallback implements ListCallback<String> {
   final DetailContentActivity activity;

   ShareDetailCallback(DetailContentActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSuccess(List<String> data) {
      if (activity.likeHeads.containsKey(activity.currentUserId)) {
         activity.likeHeads.remove(activity.currentUserId);
      } else {
         UserBean userBean = new UserBean();
         userBean.setUserId(String.valueOf(activity.currentUser.getUserId()));
         userBean.setUserHeaderImg(activity.currentUser.getUserHeaderImg());
         SimpleDraweeView head = activity.createLikeHead(userBean);
         activity.likeHeads.put(String.valueOf(activity.currentUser.getUserId()), head);
      }

      activity.bindLikeHeads(activity.likeHeads);


      ShareBean shareBean = activity.share;
      // praising is read as the state after the toggle: true stores 1, false stores 0.
      shareBean.setIsPraise(activity.praising ? 1 : 0);
      shareBean.setSharesId(activity.shareId);
      Intent intent = activity.getIntent();
      intent.putExtra("shareBean", shareBean.toJson());
      activity.setResult(1, intent);
      EventBus.getDefault().post(shareBean);
   }

   @Override
   public void onError(int errorCode, String message) {

   }
}
