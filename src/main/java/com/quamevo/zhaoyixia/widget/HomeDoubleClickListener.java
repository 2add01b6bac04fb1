/*
 * Detects a double click on a button by timing consecutive clicks.
 */
package com.quamevo.zhaoyixia.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * Clicks on rb_home: a second click within DOUBLE_CLICK_TIME of the first posts the bar's double
 * click. The pair is then used up, so a third quick click starts a new pair.
 */
class HomeDoubleClickListener implements View.OnClickListener {
    private static final long DOUBLE_CLICK_TIME = 500;

    final BottomBar bar;

    /**
     * 0 means there is no pending first click.
     */
    private long lastClickTime = 0;

    HomeDoubleClickListener(BottomBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        // uptimeMillis does not jump when the wall clock is changed.
        long now = SystemClock.uptimeMillis();
        // Example: clicks at 1000 ms and 1300 ms form a pair and reset the time to 0; a click at
        // 1600 ms then starts a new pair.
        if (lastClickTime > 0 && now - lastClickTime < DOUBLE_CLICK_TIME) {
            lastClickTime = 0;
            bar.postDoubleClick();
        } else {
            lastClickTime = now;
        }
    }
}
