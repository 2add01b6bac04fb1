/*
 * Click handler for the chat screen's delete control; each click calls del on the activity's
 * keyboard bar.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.view.View;

class ChattingDeleteClickListener implements View.OnClickListener {
    final ChattingListActivity activity;

    ChattingDeleteClickListener(ChattingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.keyBoardBar.del();
    }
}
