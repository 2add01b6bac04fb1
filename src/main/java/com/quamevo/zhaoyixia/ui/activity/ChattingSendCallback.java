/*
 * Completion callback for sending a chat message: on success it shows a toast, appends the sent
 * text as a type-1 message stamped with the current time, scrolls and clears the input; errors are
 * ignored.
 */
package com.quamevo.zhaoyixia.ui.activity;

import java.util.List;

import com.quamevo.zhaoyixia.network.callback.ListCallback;
import com.quamevo.zhaoyixia.util.ChatMessage;
import com.quamevo.zhaoyixia.util.UiUtils;

class ChattingSendCallback implements ListCallback<String> {

    final ChattingListActivity activity;

    ChattingSendCallback(ChattingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<String> strings) {
        UiUtils.showMessage("发送成功");
        ChatMessage aChatMsg = new ChatMessage();
        // The text comes from the activity's postedContent, not from the response list, so that
        // field must be set before the request is sent.
        aChatMsg.setContent(activity.postedContent);
        // 消息对话类型
        aChatMsg.setMsgType(1);
        aChatMsg.setSuggestionDatetime(System.currentTimeMillis() + "");
        activity.chatAdapter.addData(aChatMsg, true, false);
        activity.chatListView.post(new ScrollToBottomRunnable(this));
        activity.keyBoardBar.clearEditText();
    }

    @Override
    public void onError(int status, String msg) {

    }
}
