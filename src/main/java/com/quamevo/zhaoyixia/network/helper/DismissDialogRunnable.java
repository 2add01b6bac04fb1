/*
 * Delayed task that asks the given activity to close the loading dialog fragment of the helper's
 * loadingDialogClass. NetworkHelper posts it 500 ms after a reply or error.
 */
package com.quamevo.zhaoyixia.network.helper;

import com.quamevo.zhaoyixia.ui.base.BaseActivity;

class DismissDialogRunnable implements Runnable {
    final NetworkHelper networkHelper;
    final BaseActivity activity;

    DismissDialogRunnable(NetworkHelper networkHelper, BaseActivity activity) {
        this.networkHelper = networkHelper;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.innerDismissFragment(networkHelper.loadingDialogClass);
    }
}
