/*
 * Tests notices from server to screen. userWithTwoNotices has another user follow me and comment
 * on my share, which leaves two notices. Opening MainActivity's user-centre tab fetches them into
 * NotificationDbStore and shows the unread count on a badge beside the second menu row. Tapping
 * that row starts NotificationActivity, which lists the notices and marks them read, and the badge
 * clears when main resumes. A later follow raises the badge to 1. A notice deleted in edit mode
 * leaves both the list and the store, and stays gone after a reopen.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quamevo.zhaoyixia.App;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.TestSupport;
import com.quamevo.zhaoyixia.bean.dao.Notification;
import com.quamevo.zhaoyixia.bean.dao.NotificationDao;
import com.quamevo.zhaoyixia.bean.dao.User;
import com.quamevo.zhaoyixia.db.NotificationDbStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import br.com.dina.ui.widget.UITableView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    /** Two notices for a new user: another user follows them and comments on their share. */
    private static User userWithTwoNotices(String phone, String otherPhone) throws Exception {
        User me = TestSupport.register(phone), other = TestSupport.register(otherPhone);
        TestSupport.follow(other, me);
        String shareId = JSON.parseObject(TestSupport.data(TestSupport.call("POST", "/zhaoyixia/userShare/publish",
                "{\"userId\":" + me.getUserId() + ",\"sharesContent\":\"晒单\"}"))).getString("sharesId");
        TestSupport.call("POST", "/zhaoyixia/userShare/comment", "{\"sharesId\":" + shareId + ",\"userId\":" + other.getUserId() + ",\"commentContent\":\"不错\"}");
        TestSupport.logIn(me);
        return me;
    }

    private static ActivityController<MainActivity> userCenter() {
        // The controller is returned so the tests can pause and resume main around the notices
        // screen.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.rb_user_center).performClick();
        return main;
    }

    private static View menuRow(MainActivity main, int index) {
        return ((UITableView) main.findViewById(R.id.ui_table_view_menu)).getItemContainer(index);
    }

    private static TextView badge(MainActivity main) {
        // The badge is the sibling after row 1 inside the row container's parent view.
        return (TextView) ((ViewGroup) menuRow(main, 1).getParent()).getChildAt(1);
    }

    private static NotificationActivity openNotices(MainActivity main) throws Exception {
        menuRow(main, 1).performClick();
        // The started intent is only queued, so the notices activity is built from it here.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NotificationActivity notices = Robolectric.buildActivity(NotificationActivity.class, next).setup().get();
        // An empty result shows the error view instead of rows, so either condition ends the wait.
        TestSupport.waitUntil(() -> notices.adapter.getItemCount() > 0
                || notices.getContainer().findViewById(R.id.id_network_error_view) != null);
        return notices;
    }

    private static View row(NotificationActivity notices, int position) throws Exception {
        RecyclerView list = notices.recyclerView;
        // The RecyclerView binds rows once it lays out, so this waits until the position has a
        // view holder.
        TestSupport.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void noticesAreFetchedCountedAndReadOnce() throws Exception {
        User me = userWithTwoNotices("13971000201", "13971000202");
        NotificationDbStore store = new NotificationDbStore();
        ActivityController<MainActivity> main = userCenter();
        TextView badge = badge(main.get());
        TestSupport.waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());
        // Both notices are stored locally as unread, matching the badge's "2".
        assertEquals(2, store.queryListNotificationsNotReaded(me.getUserId()).size());

        main.pause();
        NotificationActivity notices = openNotices(main.get());
        assertEquals(2, notices.adapter.getItemCount());
        // The follow notice "新的粉丝" sits at position 0, ahead of the comment notice.
        assertEquals("新的粉丝", ((TextView) row(notices, 0).findViewById(R.id.tv_title)).getText().toString());
        // Marking as read happens after the list appears, so the test waits until no unread rows
        // remain, then checks every stored row directly.
        TestSupport.waitUntil(() -> store.queryListNotificationsNotReaded(me.getUserId()).isEmpty());
        for (Notification read : App.getNewSession().getNotificationDao().queryBuilder()
                .where(NotificationDao.Properties.UserId.eq(me.getUserId())).list()) assertTrue(read.getReaded());

        main.resume();
        TestSupport.waitUntil(() -> badge.getVisibility() == View.GONE);
        TestSupport.follow(TestSupport.register("13971000203"), me);
        // The pause and resume makes main fetch again: one new unread notice for the badge, and
        // three stored in all.
        main.pause().resume();
        TestSupport.waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        assertEquals(3, store.queryListNotification(me.getUserId()).size());
    }

    @Test
    public void deletedNoticesStayGone() throws Exception {
        User me = userWithTwoNotices("13971000301", "13971000302");
        ActivityController<MainActivity> main = userCenter();
        TextView badge = badge(main.get());
        TestSupport.waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        main.pause();
        NotificationActivity notices = openNotices(main.get());
        // Delete buttons stay hidden until menu item Menu.FIRST + 1 switches the list into edit
        // mode.
        assertEquals(View.GONE, row(notices, 1).findViewById(R.id.btn_del).getVisibility());

        shadowOf(notices).clickMenuItem(Menu.FIRST + 1);
        shadowOf(Looper.getMainLooper()).idle();
        View delete = row(notices, 1).findViewById(R.id.btn_del);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // Deleting row 1 removes the comment notice from the adapter and from the local store at
        // once, leaving only the follow notice.
        assertEquals(1, notices.adapter.getItemCount());
        assertEquals("新的粉丝", notices.adapter.getItem(0).getMsgTitle());
        assertEquals(1, new NotificationDbStore().queryListNotification(me.getUserId()).size());
        // A second press of the same item leaves edit mode and hides the buttons again.
        shadowOf(notices).clickMenuItem(Menu.FIRST + 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, row(notices, 0).findViewById(R.id.btn_del).getVisibility());

        main.resume();
        TestSupport.waitUntil(() -> badge.getVisibility() == View.GONE);
        // Reopening fetches from the server again, yet the deleted notice must not come back.
        NotificationActivity reopened = openNotices(main.get());
        assertEquals(1, reopened.adapter.getItemCount());
        assertEquals("新的粉丝", reopened.adapter.getItem(0).getMsgTitle());
    }
}
