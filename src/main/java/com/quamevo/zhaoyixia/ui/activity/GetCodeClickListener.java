/*
 * Forwards each click on its view to GetCodeActivity.sendCode().
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.view.View;

class GetCodeClickListener implements View.OnClickListener {
    final GetCodeActivity activity;

    GetCodeClickListener(GetCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.sendCode();
    }
}
