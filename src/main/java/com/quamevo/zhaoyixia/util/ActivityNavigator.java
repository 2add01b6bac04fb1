package com.quamevo.zhaoyixia.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.quamevo.zhaoyixia.ui.activity.BrowserActivity;
import com.quamevo.zhaoyixia.ui.activity.LoginActivity;
import com.quamevo.zhaoyixia.ui.activity.MallBaiduMapActivity;

/**
 * 界面跳转
 */
public final class ActivityNavigator {

    private ActivityNavigator() {
    }

    public static void toActivity(Context context, Class<?> clazz) {
        toActivity(context, clazz, null);
    }

    public static void toActivity(Context context, Class<?> clazz, Bundle extras) {
        Intent intent = new Intent(context, clazz);
        if (extras != null) intent.putExtras(extras);
        // A non-activity context (the application) can start an activity only in a new task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Class<?> clazz, Bundle extras, int requestCode) {
        Intent intent = new Intent(activity, clazz);
        if (extras != null) intent.putExtras(extras);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void toLoginActivity(Context context) {
        toActivity(context, LoginActivity.class);
    }

    /**
     * 打开商场地图, 定位到商场后进入室内地图并选中店铺
     */
    public static void toMapActivity(Context context, String shopId, String marketId) {
        Bundle bundle = new Bundle();
        bundle.putString("SHOPID", shopId);
        bundle.putString("MARKETID", marketId);
        toActivity(context, MallBaiduMapActivity.class, bundle);
    }

    public static void toBrowserActivity(Context context, String url) {
        Bundle bundle = new Bundle();
        bundle.putString(BrowserActivity.URL, url);
        toActivity(context, BrowserActivity.class, bundle);
    }

    /**
     * 去应用市场评分
     */
    public static void toMarket(Context context) {
        startView(context, Uri.parse("market://details?id=" + context.getPackageName()));
    }

    public static void mailTo(Context context, String to, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(intent);
    }

    public static void openBrowser(Context context, String url) {
        // Browsers take only http(s) addresses; the about screen's site has no scheme.
        if (!url.startsWith("http://") && !url.startsWith("https://")) url = "http://" + url;
        startView(context, Uri.parse(url));
    }

    private static void startView(Context context, Uri uri) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
