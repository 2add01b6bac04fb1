/*
 * Turns resize messages into the detail screen's replyMode flag: what 1 with arg1 equal to 1
 * clears replyMode, and any other arg1 sets it.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class DetailResizeHandler extends Handler {
    final DetailContentActivity activity;

    DetailResizeHandler(DetailContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (msg.arg1 == 1) {
                    activity.replyMode = false;
                    Log.d(activity.TAG, "BIGGER");
                } else {
                    activity.replyMode = true;
                    Log.d(activity.TAG, "SMALL");
                }
                break;
        }
        // Messages with any other what value pass straight through to the base handler.
        super.handleMessage(msg);
    }


}
