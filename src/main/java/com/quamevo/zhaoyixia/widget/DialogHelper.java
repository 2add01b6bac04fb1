/*
 * Shows a dialog asking the user to log in; only the positive button opens the login screen.
 */
package com.quamevo.zhaoyixia.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.quamevo.zhaoyixia.util.ActivityNavigator;

public class DialogHelper {

    /**
     * 提示登录, 确定后打开登录界面
     */
    public static void logonDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setMessage("请先登录")
                .setNegativeButton("取消", null)
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses the context passed in, which must be able to host a dialog, such as
                        // an Activity.
                        ActivityNavigator.toLoginActivity(context);
                    }
                })
                .show();
    }
}
