/*
 * Moves from phone registration to GetCodeActivity. It passes the first entry of verCodes as
 * ver_code and the activity's current phone number, and starts the activity for a result with
 * request code 2.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.os.Bundle;

import com.quamevo.zhaoyixia.util.ActivityNavigator;

import java.util.List;

class RegisterCodeJumpRunnable implements Runnable {final RegisterPhoneActivity activity;final List verCodes;RegisterCodeJumpRunnable(RegisterPhoneActivity activity, List verCodes){this.activity=activity;this.verCodes=verCodes;}
            @Override
            public void run() {
                Bundle data = new Bundle();
                // verCodes is a raw List, so its first element is cast to String. A non-String
                // element throws ClassCastException.
                data.putString("ver_code",
                        (String) verCodes.get(0));
                data.putString("phone",activity.getPhone());
                ActivityNavigator.startActivityForResult(activity.getActivity(),
                        GetCodeActivity.class, data, 2);
            }
        }
