/*
 * Sets App.channelId to the package name plus ".notice" on every Android version. On Android 8.0
 * and later it also registers a channel with that id, named after the app, at default importance.
 * Creating a channel that already exists is allowed, so running initialize again only registers
 * the same id again.
 */
package com.quamevo.zhaoyixia.widget.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.quamevo.zhaoyixia.App;
import com.quamevo.zhaoyixia.R;

/**
 * 创建应用的通知渠道, 渠道 ID 存入 App.channelId
 */
public class NotificationHelper {

    public static void initialize(Context context) {
        App.channelId = context.getPackageName() + ".notice";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(App.channelId,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }
    }
}
