/*
 * Implements ListCallback for comment lists on behalf of a DetailContentActivity, keeping a
 * reference to it; neither the success nor the error callback changes any state.
 */
package com.quamevo.zhaoyixia.ui.activity;

import com.quamevo.zhaoyixia.bean.CommentBean;
import com.quamevo.zhaoyixia.network.callback.ListCallback;

import java.util.List;

class CommentListCallback implements ListCallback<CommentBean> {
   final DetailContentActivity activity;

   CommentListCallback(DetailContentActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSuccess(List<CommentBean> data) {

   }

   @Override
   public void onError(int errorCode, String message) {

   }
}
