/*
 * Selects the chat list's last adapter position, which is the count minus one, so an empty adapter
 * gives -1.
 */
package com.quamevo.zhaoyixia.ui.activity;

class ScrollToLastItemRunnable implements Runnable {
    final ChattingKeyBoardListener owner;

    ScrollToLastItemRunnable(ChattingKeyBoardListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.chatListView.setSelection(owner.activity.chatListView.getAdapter().getCount() - 1);
    }
}
