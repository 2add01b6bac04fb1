/*
 * Updates FindPasswordActivity's count-down button text on each tick. Each tick shows the
 * remaining seconds with a suffix, and a retry label replaces it when the count-down ends.
 */
package com.quamevo.zhaoyixia.ui.activity;

import com.quamevo.zhaoyixia.widget.CountDownButton;

class FindPasswordCountDownListener extends CountDownButton.CountDownCallback {
    final FindPasswordActivity activity;

    FindPasswordCountDownListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountDown(int time) {
        activity.btnCountDown.setText(time + "秒");
    }

    @Override
    public void onCountDownonFinished() {
        activity.btnCountDown.setText("重新获取");
    }
}
