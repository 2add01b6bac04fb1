/*
 * Adapts a View click to the TipsView reload callback. The clicked view itself is handed on as the
 * argument to onReloadClick.
 */
package com.quamevo.zhaoyixia.widget;

import android.view.View;

/**
 * Passes a click on the reload button on to the TipsView's OnReloadClickListener.
 */
class TipsReloadClickListener implements View.OnClickListener {
    final TipsView tipsView;
    final TipsView.OnReloadClickListener listener;

    TipsReloadClickListener(TipsView tipsView, TipsView.OnReloadClickListener listener) {
        this.tipsView = tipsView;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onReloadClick(v);
    }
}
