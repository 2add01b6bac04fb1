/*
 * Reacts to the chat keyboard bar: any keyboard state change scrolls the chat list to its last
 * item, and Send posts non-empty text through the activity and clears the input.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.text.TextUtils;

import com.keyboard.XhsEmoticonsKeyBoardBar;

class ChattingKeyBoardListener implements XhsEmoticonsKeyBoardBar.KeyBoardBarViewListener {
    final ChattingListActivity activity;

    ChattingKeyBoardListener(ChattingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnKeyBoardStateChange(int state, int height) {
        // Posted to the list's message queue, so the scroll runs later rather than inside this
        // state-change callback.
        activity.chatListView.post(new ScrollToLastItemRunnable(this));
    }

    @Override
    public void OnSendBtnClick(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            activity.postSuggestion(msg);
            activity.keyBoardBar.clearEditText();
        }
    }

    @Override
    public void OnVideoBtnClick() {
    }

    @Override
    public void OnMultimediaBtnClick() {
    }
}
