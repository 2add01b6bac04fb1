/*
 * Reports each layout resize to the detail screen's handler as message what 1, with arg1 set to 1
 * when the height stayed the same or grew and to 2 when it shrank.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.os.Message;

import com.quamevo.zhaoyixia.widget.ResizeFrameLayout;

class DetailResizeListener implements ResizeFrameLayout.OnResizeListener {
    final DetailContentActivity activity;

    DetailResizeListener(DetailContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnResize(int w, int h, int oldW, int oldH) {
        int changeState = 1;
        // Example: a change from oldH 1800 to h 1100 gives 2, and equal heights give 1.
        if (h < oldH) {
            changeState = 2;
        }
        Message message = new Message();
        message.what = 1;
        message.arg1 = changeState;
        activity.handler.sendMessage(message);
    }
}
