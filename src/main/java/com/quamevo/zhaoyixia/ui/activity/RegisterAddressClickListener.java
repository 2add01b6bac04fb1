/*
 * Forwards taps on the address field to showAddressPicker on the RegisterPwdActivity it was built
 * with.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.view.View;

class RegisterAddressClickListener implements View.OnClickListener {
    final RegisterPwdActivity activity;

    RegisterAddressClickListener(RegisterPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Opens the province/city picker at the bottom of the screen.
        activity.showAddressPicker();
    }
}
