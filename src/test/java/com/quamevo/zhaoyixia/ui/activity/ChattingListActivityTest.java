/*
 * Exercises the suggestion chat screen against the test server, with a newly registered, logged-in
 * user in each test: sending a message, refreshing without a network, and showing reply times
 * while scrolling.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.TestSupport;
import com.quamevo.zhaoyixia.bean.dao.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ChattingListActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    private static String bubble(ListView list, int position) throws Exception {
        // The position is a child index of the laid-out list, which equals the adapter position
        // only while the list is scrolled to its top.
        TestSupport.waitUntil(() -> list.getChildCount() > position);
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void sendsASuggestionAndShowsTheReply() throws Exception {
        User me = TestSupport.logIn(TestSupport.register("13971000401"));

        ChattingListActivity chat = Robolectric.buildActivity(ChattingListActivity.class).setup().get();
        // A new chat starts with one item before anything is sent.
        assertEquals(1, chat.chatAdapter.getCount());
        chat.keyBoardBar.getEt_chat().setText("希望多些商场");
        ViewGroup inputLine = chat.keyBoardBar.getLlEdit();
        // The send button is the last child of the input line; sending adds the message, toasts
        // success and clears the field.
        inputLine.getChildAt(inputLine.getChildCount() - 1).performClick();
        TestSupport.waitUntil(() -> chat.chatAdapter.getCount() == 2);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", chat.keyBoardBar.getEt_chat().getText().toString());
        assertEquals("希望多些商场", bubble(chat.chatListView, 1));

        // On reopening, the server returns three items: the opening item, the sent message and the
        // reply.
        ChattingListActivity reopened = Robolectric.buildActivity(ChattingListActivity.class).setup().get();
        TestSupport.waitUntil(() -> reopened.chatAdapter.getCount() == 3);
        assertEquals("希望多些商场", bubble(reopened.chatListView, 1));
        assertEquals("感谢您的反馈，我们会尽快处理。", bubble(reopened.chatListView, 2));
    }

    @Test
    public void aRefreshWithoutNetworkStopsTheSpinner() throws Exception {
        TestSupport.logIn(TestSupport.register("13971000402"));
        ChattingListActivity chat = Robolectric.buildActivity(ChattingListActivity.class).setup().get();
        // The initial load finishes against the working server before the property is pointed at a
        // local port where no server answers; finally starts the server again for later tests.
        TestSupport.settle();
        System.setProperty("zhaoyixia.server", "http://127.0.0.1:9");
        try {
            // Refreshing is turned on by hand as a pull would, so the test can check that the
            // failed load turns it off after the network-error snackbar.
            chat.loadMoreLayout.setRefreshing(true);
            chat.onRefresh();
            TestSupport.waitUntil(() -> {
                Snackbar shown = SnackbarManager.getCurrentSnackbar();
                return shown != null && "网络错误".contentEquals(shown.getText());
            });
        } finally {
            TestSupport.startServer();
        }
        assertFalse(chat.loadMoreLayout.isRefreshing());
    }

    @Test
    public void repliesScrolledIntoViewShowTheirTime() throws Exception {
        User me = TestSupport.logIn(TestSupport.register("13971000412"));
        // Twenty suggestions give 41 items: the opening item plus each suggestion and its reply, 1
        // + 20 × 2.
        for (int i = 0; i < 20; i++) {
            TestSupport.call("POST", "/app/suggestion/po", "{\"userId\":\"" + me.getUserId() + "\",\"content\":\"建议" + i + "\"}");
        }
        ChattingListActivity chat = Robolectric.buildActivity(ChattingListActivity.class).setup().get();
        ListView list = chat.chatListView;
        TestSupport.waitUntil(() -> chat.chatAdapter.getCount() == 41);
        list.setSelection(0);
        do {
            list.scrollListBy(40);
            TestSupport.settle();
            for (int i = 0; i < list.getChildCount(); i++) {
                int position = list.getFirstVisiblePosition() + i;
                // Even positions after 0 are replies, and each must show its time view once laid
                // out.
                if (position > 0 && position % 2 == 0) {
                    assertEquals(View.VISIBLE, list.getChildAt(i).findViewById(R.id.tv_feedback_left_time).getVisibility());
                }
            }
        } while (list.canScrollList(1));
    }
}
