/*
 * Leaves the splash screen: the guide opens on first launch, as reported by the preference store,
 * and MainActivity opens otherwise. The splash activity is finished in both cases.
 */
package com.quamevo.zhaoyixia.ui.activity;

import com.quamevo.zhaoyixia.util.ActivityNavigator;

/**
 * 跳转任务
 */
class SplashNavigateTask implements Runnable {
    final SplashActivity activity;

    SplashNavigateTask(SplashActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        if (activity.getPrefStore().isFirstTimeLaunch()) {
            ActivityNavigator.toActivity(activity.getActivity(), ZhaoyixiaGuideActivity.class);
        } else
            ActivityNavigator.toActivity(activity.getActivity(), MainActivity.class);
        activity.finish();

    }
}
