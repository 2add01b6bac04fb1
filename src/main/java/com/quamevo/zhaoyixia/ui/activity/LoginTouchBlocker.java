/*
 * Attached as a touch listener, it makes onTouch report every event as handled. The view's own
 * click and scroll handling therefore never receives touches.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class LoginTouchBlocker implements android.view.View.OnTouchListener {final LoginActivity activity;LoginTouchBlocker(LoginActivity activity){this.activity=activity;}
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // consume every touch event
                    return true;
                }
            }
