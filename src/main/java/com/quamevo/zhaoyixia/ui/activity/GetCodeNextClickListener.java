/*
 * Forwards taps on the next button to checkCode on the GetCodeActivity it was built with.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.view.View;

class GetCodeNextClickListener implements View.OnClickListener {
    final GetCodeActivity activity;

    GetCodeNextClickListener(GetCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Compares the entered code with the one the server sent and goes on to the password step.
        activity.checkCode();
    }
}
