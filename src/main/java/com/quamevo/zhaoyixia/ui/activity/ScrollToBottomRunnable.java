/*
 * Runs after a sent message is appended and sets the chat list's selection using the list's
 * getBottom value.
 */
package com.quamevo.zhaoyixia.ui.activity;

class ScrollToBottomRunnable implements Runnable {
    final ChattingSendCallback owner;

    ScrollToBottomRunnable(ChattingSendCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.chatListView.setSelection(owner.activity.chatListView.getBottom());
    }
}
