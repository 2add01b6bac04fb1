/*
 * Count-down callbacks for GetCodeActivity's button. Neither the tick handler nor the finish
 * handler changes anything.
 */
package com.quamevo.zhaoyixia.ui.activity;

import com.quamevo.zhaoyixia.widget.CountDownButton;

class GetCodeCountDownListener extends CountDownButton.CountDownCallback {
    final GetCodeActivity activity;

    GetCodeCountDownListener(GetCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountDown(int time) {
    }

    @Override
    public void onCountDownonFinished() {
    }
}
