/*
 * Supplies share data to DetailContentActivity: the first item of a non-empty result replaces the
 * activity's share, and bindShare then runs with whatever share the activity holds, even when the
 * list is null or empty. Errors are only logged under the activity's tag.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.util.Log;

import com.quamevo.zhaoyixia.bean.ShareBean;
import com.quamevo.zhaoyixia.network.callback.ListCallback;

import java.util.List;

class ShareBeanCallback implements ListCallback<ShareBean> {
   final DetailContentActivity activity;

   ShareBeanCallback(DetailContentActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSuccess(List<ShareBean> data) {
      if (data != null && data.size() > 0) {
         activity.share = data.get(0);
      }
      activity.bindShare(activity.share);
   }

   @Override
   public void onError(int errorCode, String message) {
      Log.e(activity.TAG, errorCode + " " + message);
   }
}
