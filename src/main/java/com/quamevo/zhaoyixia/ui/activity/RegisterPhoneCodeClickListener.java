/*
 * Forwards taps on the get-code button to requestCode, which checks the phone before any request
 * is sent.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.view.View;

class RegisterPhoneCodeClickListener implements View.OnClickListener {
    final RegisterPhoneActivity activity;

    RegisterPhoneCodeClickListener(RegisterPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Checks the phone and asks the server for a registration code.
        activity.requestCode();
    }
}
