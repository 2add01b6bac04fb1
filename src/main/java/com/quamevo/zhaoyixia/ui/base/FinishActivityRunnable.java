/*
 * Runnable that finishes the given BaseActivity when run; finishDelayed posts it.
 */
package com.quamevo.zhaoyixia.ui.base;

class FinishActivityRunnable implements Runnable {
    final BaseActivity activity;

    FinishActivityRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
