package com.quamevo.zhaoyixia.ui.base;

import java.lang.ref.WeakReference;

/**
 * 记录前台的 Activity, 弱引用不阻止其回收
 */
public class ActivityTracker {
    private static ActivityTracker instance;
    private WeakReference<BaseActivity> currentActivity;

    public static ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    public void setCurrentActivity(BaseActivity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public BaseActivity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }
}
