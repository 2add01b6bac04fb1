/*
 * Receives radio-group selection changes on RegisterPwdActivity. The handler leaves every change
 * without effect.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.widget.RadioGroup;

class RegisterPwdCheckedListener implements RadioGroup.OnCheckedChangeListener {final RegisterPwdActivity activity;RegisterPwdCheckedListener(RegisterPwdActivity activity){this.activity=activity;}
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            }
        }
