/*
 * Hides the soft keyboard for contentEditor when the IME "next" action fires. Returning false
 * leaves the action unconsumed, so the system still applies its default handling.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.quamevo.zhaoyixia.util.KeyBoardUtils;

/**
 * 输入框事件监听
 */
class WriteContentEditorListener implements TextView.OnEditorActionListener {
    final WriteContentActivity activity;

    WriteContentEditorListener(WriteContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            KeyBoardUtils.showOrHideKeyBoard(activity, activity.contentEditor, false);
        }
        return false;
    }
}
