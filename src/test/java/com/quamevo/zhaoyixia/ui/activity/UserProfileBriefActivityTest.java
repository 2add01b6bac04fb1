/*
 * Drives the brief profile screen under Robolectric against the test server that setUp starts
 * before each test. Users and shares are created through TestSupport server calls, and the screen
 * is opened with the shown user's id as the SHOW_USERID string extra. Loading is asynchronous, so
 * every check first polls until the name view shows the expected alias. Follow results are
 * cross-checked in three places: the screen, the local user DAO and the server's user-info
 * endpoint.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quamevo.zhaoyixia.App;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.TestSupport;
import com.quamevo.zhaoyixia.bean.dao.User;
import com.quamevo.zhaoyixia.widget.PopRadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserProfileBriefActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    /**
     * setup() takes the activity through create, start and resume, so the returned controller
     * already holds a resumed screen. The id travels as a String, not a number.
     */
    private static ActivityController<UserProfileBriefActivity> open(User shown) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileBriefActivity.class)
                .putExtra("SHOW_USERID", String.valueOf(shown.getUserId()));
        return Robolectric.buildActivity(UserProfileBriefActivity.class, intent).setup();
    }

    /**
     * Polls until the name view exists and shows exactly this alias; the null check covers the
     * time before that view is found. Callers treat a match as the sign that the requested user's
     * profile has finished binding.
     */
    private static void waitForName(UserProfileBriefActivity profile, String alias) throws Exception {
        TestSupport.waitUntil(() -> {
            TextView name = (TextView) profile.findViewById(R.id.tv_social_profile_name);
            return name != null && alias.equals(name.getText().toString());
        });
    }

    private static String text(UserProfileBriefActivity profile, int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    /**
     * Asks the server, not the screen, whether from follows to; getBooleanValue yields false when
     * followStatus is absent.
     */
    private static boolean following(User from, User to) throws Exception {
        return JSON.parseObject(TestSupport.data(TestSupport.call("GET",
                "/zhaoyixia/user/info/" + from.getUserId() + "/" + to.getUserId(), null))).getBooleanValue("followStatus");
    }

    /**
     * Loads the row through a session from App.getNewSession() and returns its followed count. An
     * id with no row would make load return null and end in a NullPointerException here.
     */
    private static int followedCountInDb(User user) {
        return App.getNewSession().getUserDao().load(user.getUserId()).getFollowedCount();
    }

    @Test
    public void showsTheUserAndSharesAndRebindsOnNewIntent() throws Exception {
        User me = TestSupport.register("13970000101", "看客甲"), other = TestSupport.register("13970000102", "主人乙");
        // The second share is published last but is expected at index 0 below, so the adapter must
        // list shares newest first.
        for (String text : new String[]{"早上的分享", "晚上的分享"}) {
            TestSupport.call("POST", "/zhaoyixia/userShare/publish", "{\"userId\":" + other.getUserId() + ",\"sharesContent\":\"" + text + "\"}");
        }
        TestSupport.logIn(me);
        ActivityController<UserProfileBriefActivity> controller = open(other);
        UserProfileBriefActivity profile = controller.get();
        waitForName(profile, "主人乙");
        assertEquals("2", text(profile, R.id.tv_social_profile_share_num));
        assertEquals("广东 深圳", text(profile, R.id.tv_social_profile_address));
        assertEquals(2, profile.shareAdapter.getCount());
        assertEquals("晚上的分享", profile.shareAdapter.getmDataList().get(0).getSharesDesc());
        // The same view reference is checked again after each newIntent, which shows the existing
        // views are rebound rather than the screen being rebuilt.
        View follow = profile.findViewById(R.id.tv_social_follow_statue);
        assertEquals(View.VISIBLE, follow.getVisibility());
        profile.findViewById(R.id.llayout_social_my_share).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserPostAllShareActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(other.getUserId()), next.getStringExtra("USERID"));
        assertEquals("主人乙", next.getStringExtra("USERALIAS"));

        // newIntent hands a new SHOW_USERID to the same instance. Showing the logged-in user's own
        // profile must drop the shares to zero and hide the follow button.
        controller.newIntent(new Intent().putExtra("SHOW_USERID", String.valueOf(me.getUserId())));
        waitForName(profile, "看客甲");
        assertEquals(0, profile.shareAdapter.getCount());
        assertEquals(View.GONE, follow.getVisibility());

        // Switching back proves the rebinding works both ways: the two shares return and the
        // follow button shows again.
        controller.newIntent(new Intent().putExtra("SHOW_USERID", String.valueOf(other.getUserId())));
        waitForName(profile, "主人乙");
        assertEquals(2, profile.shareAdapter.getCount());
        assertEquals(View.VISIBLE, follow.getVisibility());
    }

    @Test
    public void noFollowButtonWhenLoggedOut() throws Exception {
        User other = TestSupport.register("13970000103", "主人丙");
        // Passing null to updateUser leaves no current user, which gives the logged-out state.
        App.getInstance().updateUser(null);
        UserProfileBriefActivity profile = open(other).get();
        waitForName(profile, "主人丙");
        assertEquals(View.GONE, profile.findViewById(R.id.tv_social_follow_statue).getVisibility());
    }

    @Test
    public void followingTwiceUnfollows() throws Exception {
        User me = TestSupport.logIn(TestSupport.register("13970000104", "粉丝丁")), other = TestSupport.register("13970000105", "主人戊");
        UserProfileBriefActivity profile = open(other).get();
        waitForName(profile, "主人戊");
        PopRadioButton follow = (PopRadioButton) profile.findViewById(R.id.tv_social_follow_statue);
        assertFalse(follow.isChecked());

        follow.performClick();
        // profile.followed is polled because the request finishes after the click returns. Once it
        // is true, the label, the in-memory count, the DAO count and the server must all agree.
        TestSupport.waitUntil(() -> profile.followed);
        assertEquals("已关注", follow.getText().toString());
        assertEquals(Integer.valueOf(1), App.getInstance().getCurrentUser().getFollowedCount());
        assertEquals(1, followedCountInDb(me));
        assertTrue(following(me, other));

        // Runs the main-looper tasks queued by the first follow before the second click, so the
        // click acts on settled state.
        shadowOf(Looper.getMainLooper()).idle();
        follow.performClick();
        TestSupport.waitUntil(() -> !profile.followed);
        assertFalse(follow.isChecked());
        assertEquals("+ 关注", follow.getText().toString());
        assertEquals(0, followedCountInDb(me));
        assertFalse(following(me, other));
    }
}
