/*
 * Closes the find-password screen after the server reports success. The returned users are
 * ignored, and the activity finishes after a 600 ms delay.
 */
package com.quamevo.zhaoyixia.ui.activity;

import com.quamevo.zhaoyixia.bean.dao.User;
import com.quamevo.zhaoyixia.network.callback.ListCallback;

import java.util.List;

class FindPasswordResultCallback implements ListCallback<User> {
    final FindPasswordActivity activity;

    FindPasswordResultCallback(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<User> list) {
        activity.finishDelayed(600L);
    }

    @Override
    public void onError(int code, String message) {
    }
}
