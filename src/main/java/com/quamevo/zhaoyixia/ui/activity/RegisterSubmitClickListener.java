/*
 * Forwards taps on the submit button to register, which validates the input before posting.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.view.View;

class RegisterSubmitClickListener implements View.OnClickListener {
    final RegisterPwdActivity activity;

    RegisterSubmitClickListener(RegisterPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Checks the passwords and posts the registration.
        activity.register();
    }
}
