/*
 * Checks the screen listing likes and comments on the logged-in user's shares. After a fan likes
 * and comments on my share, the first open shows both, comment first, and saves the newest item's
 * time in preferences. A second open finds nothing new and shows the empty message. After another
 * user likes the share, the next open shows only that like. open waits until either the adapter
 * has items or the error view is added, because an empty result shows the error view instead of
 * rows.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.TestSupport;
import com.quamevo.zhaoyixia.bean.LikeAndComments;
import com.quamevo.zhaoyixia.bean.dao.User;
import com.quamevo.zhaoyixia.prefs.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    private static void like(User user, String shareId) throws Exception {
        // The like is sent as a GET to the praise path, in the order user id, share id, then 1.
        TestSupport.call("GET", "/zhaoyixia/userShare/praise/" + user.getUserId() + "/" + shareId + "/1", null);
    }

    private static MessageActivity open() throws Exception {
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        TestSupport.waitUntil(() -> messages.messageAdapter.getItemCount() > 0
                || messages.getContainer().findViewById(R.id.id_network_error_view) != null);
        return messages;
    }

    @Test
    public void showsLikesAndCommentsOnMySharesOnlyOnce() throws Exception {
        User me = TestSupport.register("13971000101"), fan = TestSupport.register("13971000102"), late = TestSupport.register("13971000103");
        // The share is published straight to the server, and its sharesId is read from the reply's
        // data for the like and the comment.
        String shareId = JSON.parseObject(TestSupport.data(TestSupport.call("POST", "/zhaoyixia/userShare/publish",
                "{\"userId\":" + me.getUserId() + ",\"sharesContent\":\"新衣服\"}"))).getString("sharesId");
        like(fan, shareId);
        TestSupport.call("POST", "/zhaoyixia/userShare/comment", "{\"sharesId\":" + shareId + ",\"userId\":" + fan.getUserId() + ",\"commentContent\":\"好看\"}");
        TestSupport.logIn(me);

        MessageActivity messages = open();
        assertEquals(2, messages.messageAdapter.getItemCount());
        // The comment was made after the like, so the newest-first order puts it at position 0.
        LikeAndComments comment = messages.messageAdapter.getItem(0), praise = messages.messageAdapter.getItem(1);
        assertFalse(comment.getPraise());
        assertEquals("好看", comment.getContent());
        assertTrue(praise.getPraise());
        assertEquals(fan.getUserAlias(), praise.getUserAlias());
        TestSupport.waitUntil(() -> messages.recyclerView.findViewHolderForAdapterPosition(0) != null);
        assertEquals("好看", ((TextView) messages.recyclerView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_content)).getText().toString());
        // The saved time is that of the newest item; the next two opens show only items after it,
        // as the checks below expect.
        assertEquals(comment.getCreateDatetime(), AppPreferences.getInstance().getMessageCreateTime());

        MessageActivity again = open();
        assertEquals(0, again.messageAdapter.getItemCount());
        assertEquals("暂时没有评论和赞哦~", ((TextView) again.getContainer().findViewById(R.id.tv_error_message)).getText().toString());

        like(late, shareId);
        MessageActivity later = open();
        assertEquals(1, later.messageAdapter.getItemCount());
        assertEquals(late.getUserAlias(), later.messageAdapter.getItem(0).getUserAlias());
    }
}
