/*
 * A lazily created singleton that reports the current display size in pixels and the app's storage
 * directory. Both are read from the App instance on every call rather than cached.
 */
package com.quamevo.zhaoyixia.util;

import android.util.DisplayMetrics;

import com.quamevo.zhaoyixia.App;

import java.io.File;

/**
 * 屏幕尺寸和应用存储目录
 */
public class ScreenInfo {
    private static ScreenInfo instance;

    public static ScreenInfo getInstance() {
        if (instance == null) {
            instance = new ScreenInfo();
        }
        return instance;
    }

    private DisplayMetrics getMetrics() {
        return App.getInstance().getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return getMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return getMetrics().heightPixels;
    }

    public File getStoreDir() {
        // getExternalFilesDir returns null when external storage is unavailable; the internal
        // files directory is then used, and mkdirs makes sure the directory exists.
        File dir = App.getInstance().getExternalFilesDir(null);
        if (dir == null) dir = App.getInstance().getFilesDir();
        dir.mkdirs();
        return dir;
    }
}
