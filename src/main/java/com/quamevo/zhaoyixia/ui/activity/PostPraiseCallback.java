/*
 * Confirms a praise toggle on the user's post list. On success, the activity's stored share id and
 * praise state are packed into a ShareBean and handed to updatePraiseStatus. On failure, the code
 * and message are logged and the list is left unchanged.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.util.Log;

import com.quamevo.zhaoyixia.bean.ShareBean;
import com.quamevo.zhaoyixia.network.callback.ListCallback;

import java.util.List;

class PostPraiseCallback implements ListCallback<String> {

    final UserPostAllShareActivity activity;

    PostPraiseCallback(UserPostAllShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<String> data) {
        // Builds a bean from the activity's praisedShareId and praiseState, with 1 for praised
        // and 0 otherwise.
        ShareBean shareBean = new ShareBean();
        shareBean.setSharesId(activity.praisedShareId);
        shareBean.setIsPraise(activity.praiseState ? 1 : 0);
        activity.updatePraiseStatus(shareBean);
    }

    @Override
    public void onError(int errCode, String message) {
        Log.e(UserPostAllShareActivity.TAG, errCode + " " + message);
    }
}
