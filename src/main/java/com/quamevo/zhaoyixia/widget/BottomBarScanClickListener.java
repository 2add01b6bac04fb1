/*
 * Forwards a click on its button to the bar's listener as onSaoChecked.
 */
package com.quamevo.zhaoyixia.widget;

import android.view.View;

/**
 * rb_sao is a plain Button, so it never becomes the group's checked child and onCheckedChanged
 * never reports it; its click is passed on to the listener instead.
 */
class BottomBarScanClickListener implements View.OnClickListener {
    final BottomBar bar;

    BottomBarScanClickListener(BottomBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        // bar.listener is read at click time and must be set by then; the argument is always null.
        bar.listener.onSaoChecked(null);
    }
}
