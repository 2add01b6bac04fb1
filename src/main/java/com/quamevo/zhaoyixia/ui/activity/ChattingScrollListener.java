/*
 * Watches scrolling of the chat list; when the user starts dragging it by touch, the keyboard
 * bar's auto view is hidden, while idle, fling and onScroll events do nothing.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.widget.AbsListView;

class ChattingScrollListener implements AbsListView.OnScrollListener {
    final ChattingListActivity activity;

    ChattingScrollListener(ChattingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                // Only the start of a touch drag reacts, so a fling or a scroll set from code
                // leaves the auto view as it is.
                activity.keyBoardBar.hideAutoView();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
