/*
 * Reads and writes app settings in two private SharedPreferences files reached through the App
 * instance: one shared by all users, one for the logged-in user's id and per-user message times.
 * One lazily made instance is handed out, and each write commits synchronously.
 */
package com.quamevo.zhaoyixia.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.quamevo.zhaoyixia.App;

public class AppPreferences {

    private static AppPreferences instance;

    public static AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences();
        }
        return instance;
    }

    protected SharedPreferences getCommonPrefs() {
        return getApp().getSharedPreferences("preference.common", Context.MODE_PRIVATE);
    }

    protected App getApp() {
        return App.getInstance();
    }

    protected SharedPreferences getUserPrefs() {
        return this.getApp().getSharedPreferences("preference.user", Context.MODE_PRIVATE);
    }

    public long getCurrentLoginUserId() {
        return this.getUserPrefs().getLong("user.current.userId", 0);
    }

    public void setUserCurrentId(long userId) {
        getUserPrefs().edit().putLong("user.current.userId", userId).commit();
    }

    /**
     * Builds a per-user key: user 42 gives MessageCreateTime42, and no login (id 0) gives
     * MessageCreateTime0, so the user id must be set before message times are read or written.
     */
    public String getCurrentMessageCreateTimeKey() {
        return "MessageCreateTime" + this.getCurrentLoginUserId();
    }

    public long getMessageCreateTime() {
        return this.getUserPrefs().getLong(this.getCurrentMessageCreateTimeKey(), 0);
    }

    public void setMessageCreateTime(long messageCreateTime) {
        getUserPrefs().edit().putLong(getCurrentMessageCreateTimeKey(), messageCreateTime).commit();
    }

    /**
     * Reads the flag and then stores false, so only the first call ever returns true; later calls,
     * even in the same launch, get false, so call it once and keep the result.
     */
    public boolean isFirstTimeLaunch() {
        boolean isFirstTimeLaunch = this.getCommonPrefs().getBoolean("is.first.time.launch", true);
        this.getCommonPrefs().edit().putBoolean("is.first.time.launch", false).commit();
        return isFirstTimeLaunch;
    }

    /**
     * Returns 600 high and 400 wide until the setters store real sizes.
     */
    public int getScreenHeight() {
        return this.getCommonPrefs().getInt("screen.height", 600);
    }

    public int getScreenWidth() {
        return this.getCommonPrefs().getInt("screen.width", 400);
    }

    public void setScreenHeight(int height) {
        this.getCommonPrefs().edit().putInt("screen.height", height).commit();
    }

    public void setScreenWidth(int width) {
        this.getCommonPrefs().edit().putInt("screen.width", width).commit();
    }

}
