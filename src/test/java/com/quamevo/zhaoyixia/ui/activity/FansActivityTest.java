/*
 * Tests FansActivity against the test server. Helpers register users and create follow relations,
 * and the screen is opened with USERID and USERALIAS extras. The tests then read its adapter, its
 * list rows and options menu, and the server's followStatus. The logged-in owner's own list gets
 * its own title and a search menu item with id 2, while another user's list has neither. Row
 * follow buttons toggle following and update the current user's followedCount both in memory and
 * in the local database; a visitor is asked to log in instead.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quamevo.zhaoyixia.App;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.TestSupport;
import com.quamevo.zhaoyixia.bean.FollowerBean;
import com.quamevo.zhaoyixia.bean.dao.User;
import com.quamevo.zhaoyixia.widget.PopRadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FansActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    private static FansActivity open(User owner) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FansActivity.class)
                .putExtra("USERID", String.valueOf(owner.getUserId())).putExtra("USERALIAS", owner.getUserAlias());
        // setup() returns at once, and the list fills later, so callers wait on the adapter or the
        // list view before reading rows.
        return Robolectric.buildActivity(FansActivity.class, intent).setup().get();
    }

    private static FollowerBean fan(FansActivity fans, int position) {
        // Reads the bean from the adapter field by position, whether or not that row is on screen.
        return (FollowerBean) fans.adapter.getItem(position);
    }

    private static boolean following(User from, User to) throws Exception {
        // Asks the server's user info endpoint whether from follows to, reading followStatus from
        // the data part.
        return JSON.parseObject(TestSupport.data(TestSupport.call("GET",
                "/zhaoyixia/user/info/" + from.getUserId() + "/" + to.getUserId(), null))).getBooleanValue("followStatus");
    }

    @Test
    public void listsMyFansWithTheSearchMenu() throws Exception {
        User me = TestSupport.register("13970000201", "明星甲"), first = TestSupport.register("13970000202", "粉丝乙"), second = TestSupport.register("13970000203", "粉丝丙");
        TestSupport.follow(first, me);
        TestSupport.follow(second, me);
        TestSupport.logIn(me);

        FansActivity fans = open(me);
        TestSupport.waitUntil(() -> fans.adapter.getCount() == 2);
        assertEquals("我的粉丝", fans.getTitle().toString());
        // The newest follower comes first: second followed last and sits at position 0.
        assertEquals("粉丝丙", fan(fans, 0).getUserAlias());
        assertEquals("粉丝乙", fan(fans, 1).getUserAlias());
        // Menu item 2 opens the user search screen.
        shadowOf(fans).clickMenuItem(2);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchUserActivity.class.getName(), next.getComponent().getClassName());

        FansActivity theirs = open(first);
        // first has no fans, so the container shows the id_network_error_view view and the adapter
        // stays empty.
        TestSupport.waitUntil(() -> theirs.getContainer().findViewById(R.id.id_network_error_view) != null);
        assertEquals("粉丝乙的粉丝", theirs.getTitle().toString());
        assertEquals(0, theirs.adapter.getCount());
        // Only the owner's own list has item 2.
        assertNull(shadowOf(theirs).getOptionsMenu().findItem(2));
        assertNotNull(shadowOf(fans).getOptionsMenu().findItem(2));
    }

    @Test
    public void followingAFanTwiceFromTheRowUnfollows() throws Exception {
        User me = TestSupport.register("13970000204", "明星丁"), fanUser = TestSupport.register("13970000205", "粉丝戊");
        TestSupport.follow(fanUser, me);
        // Logs the fan's position at the same coordinates set as App's location below, so the
        // distance text reads 0km.
        TestSupport.call("GET", "/zhaoyixia/user/log/" + fanUser.getUserId() + "/113.93/22.54", null);
        TestSupport.logIn(me);
        App.latitude = 22.54;
        App.longitude = 113.93;

        FansActivity fans = open(me);
        TestSupport.waitUntil(() -> fans.getListView().getChildCount() > 1);
        ListView list = fans.getListView();
        PopRadioButton button = (PopRadioButton) list.getChildAt(0).findViewById(R.id.iv_social_follow_statue);
        assertEquals("粉丝戊", ((TextView) list.getChildAt(0).findViewById(R.id.tv_social_follow_name)).getText().toString());
        assertFalse(button.isChecked());
        assertEquals("0km", ((TextView) list.getChildAt(0).findViewById(R.id.tv_social_follow_distance)).getText().toString());

        // Following updates the bean flag and sets followedCount to 1 both on the current user and
        // in the stored row; the server also reports the follow.
        button.performClick();
        TestSupport.waitUntil(() -> fan(fans, 0).isFollowStatus());
        assertEquals(Integer.valueOf(1), App.getInstance().getCurrentUser().getFollowedCount());
        // A new session loads the stored row, so the count is not read from a cached object.
        assertEquals(Integer.valueOf(1), App.getNewSession().getUserDao().load(me.getUserId()).getFollowedCount());
        assertTrue(following(me, fanUser));

        // Runs pending main-thread work from the follow before the second click; the idle after it
        // lets the row redraw before its checked state is read.
        shadowOf(Looper.getMainLooper()).idle();
        button.performClick();
        TestSupport.waitUntil(() -> !fan(fans, 0).isFollowStatus());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((PopRadioButton) list.getChildAt(0).findViewById(R.id.iv_social_follow_statue)).isChecked());
        assertEquals(Integer.valueOf(0), App.getNewSession().getUserDao().load(me.getUserId()).getFollowedCount());
        assertFalse(following(me, fanUser));
    }

    @Test
    public void followingWhenLoggedOutAsksToLogIn() throws Exception {
        User star = TestSupport.register("13970000206", "明星己"), fanUser = TestSupport.register("13970000207", "粉丝庚");
        TestSupport.follow(fanUser, star);
        // Logging out makes the row button ask for login instead of following.
        App.getInstance().updateUser(null);

        FansActivity fans = open(star);
        TestSupport.waitUntil(() -> fans.getListView().getChildCount() > 1);
        fans.getListView().getChildAt(0).findViewById(R.id.iv_social_follow_statue).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming the dialog starts LoginActivity, and the fan's follow flag stays false
        // because no follow was sent.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(fan(fans, 0).isFollowStatus());
    }
}
