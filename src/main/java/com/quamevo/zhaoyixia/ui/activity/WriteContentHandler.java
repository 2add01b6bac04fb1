/*
 * Handles the message sent when a post is published, matched by the R.id.post_content id as its
 * what value. It sets RESULT_OK with an empty intent, closes the loading dialog, shows a toast,
 * and adds one to the current user's shares count before saving the user. Any other message is
 * ignored.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.ui.fragment.dialog.LodingProgressDialogFragment;
import com.quamevo.zhaoyixia.util.ToastUtils;

/**
 * 发布回调处理
 */
class WriteContentHandler extends Handler {
    final WriteContentActivity activity;

    WriteContentHandler(WriteContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case R.id.post_content: {
                Intent intent = new Intent();
                activity.setResult(Activity.RESULT_OK, intent);
                activity.innerDismissFragment(LodingProgressDialogFragment.class);
                ToastUtils.TextToast(activity, "发布成功", ToastUtils.DURATION_SHORT);
                activity.currentUser.setSharesCount(activity.currentUser.getSharesCount() + 1);
                activity.userManager.editUser(activity.currentUser);
                break;
            }

            default:
                break;
        }

    }
}
