/*
 * Forwards a click on its button to the bar's listener.
 */
package com.quamevo.zhaoyixia.widget;

import android.view.View;

/**
 * rb_yao is a plain Button, so its click is passed on to the listener as onYaoChecked.
 */
class BottomBarYaoClickListener implements View.OnClickListener {
    final BottomBar bar;

    BottomBarYaoClickListener(BottomBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        // bar.listener is read at click time, so it must be set first; the argument is always
        // null.
        bar.listener.onYaoChecked(null);
    }
}
