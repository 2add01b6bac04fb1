/*
 * Receives emoticon-panel events for the chat screen; only item clicks do anything, and the
 * display and page-change callbacks are empty.
 */
package com.quamevo.zhaoyixia.ui.activity;

import com.keyboard.bean.EmoticonBean;
import com.keyboard.view.I.IView;
import com.quamevo.zhaoyixia.util.ChatMessage;

class ChattingEmoticonListener implements IView {
    final ChattingListActivity activity;

    ChattingEmoticonListener(ChattingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(EmoticonBean bean) {
        // Only event type 2 is treated as an emoticon: its icon URI becomes the content of a
        // type-12 message, which is appended to the chat adapter before the list selection is
        // moved.
        long eventType = bean.getEventType();

        //emoticons
        if (eventType == 2) {

            ChatMessage aChatMsg = new ChatMessage();
            aChatMsg.setContent(bean.getIconUri());
            aChatMsg.setMsgType(12);
            activity.chatAdapter.addData(aChatMsg, true, false);
            activity.chatListView.setSelection(activity.chatListView.getBottom());
        }
    }

    @Override
    public void onItemDisplay(EmoticonBean bean) {
    }

    @Override
    public void onPageChangeTo(int position) {
    }
}
