package com.quamevo.zhaoyixia.ui.activity;

import android.util.Log;

class SendRequestTask implements Runnable {
    final YaoActivity activity;

    SendRequestTask(YaoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        Log.d("sendRequest", "sendRequest");
        // location is read when the task runs, not when it was posted.
        activity.sendRequest(activity.location);
    }
}
