/*
 * Robolectric tests of the home feed in MainActivity, run against the TestSupport server. Helpers
 * publish shares and read details and hot-list pages straight from the server. Each test can then
 * compare what the follow, nearby and all adapters hold with the server's data. The tests cover
 * the follow tab's login and recommendation routing, liking and unliking from a row, nearby
 * filtering by a stubbed location, paging and the double-tap reload, reloading after login or
 * publishing, and image clearing in recycled rows.
 */
package com.quamevo.zhaoyixia.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quamevo.zhaoyixia.App;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.TestSupport;
import com.quamevo.zhaoyixia.bean.ShareBean;
import com.quamevo.zhaoyixia.bean.dao.User;
import com.quamevo.zhaoyixia.ui.activity.DetailContentActivity;
import com.quamevo.zhaoyixia.ui.activity.LoginActivity;
import com.quamevo.zhaoyixia.ui.activity.MainActivity;
import com.quamevo.zhaoyixia.ui.activity.RecommendUserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Holds only the activity opened by openHome; tearDown destroys it when it is set.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        App.getInstance().updateUser(null);
    }

    @After
    public void tearDown() {
        // The location stub is a system property, so it must be cleared or it would carry into
        // later tests.
        System.clearProperty("stub.location");
        if (controller != null) controller.pause().stop().destroy();
    }

    private HomeFragment openHome() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.settle();
        // The fragment is looked up by the tag "home" only after settle, so the activity's
        // fragment transactions have run.
        return (HomeFragment) controller.get().getSupportFragmentManager().findFragmentByTag("home");
    }

    /**
     * Re-reads the user from the log endpoint after server-side changes such as a follow. The user
     * then logged in carries the server's current fields.
     */
    private static User fresh(User user) throws Exception {
        return JSON.parseObject(TestSupport.data(TestSupport.call("GET",
                "/zhaoyixia/user/log/" + user.getUserId() + "/0/0", null)), User.class);
    }

    /**
     * Posts the share as JSON and returns the sharesId from the response data. Note the argument
     * order is longitude then latitude, so the call 120.501, 30.501 matches the stub location
     * "30.5000,120.5000", which is written latitude first.
     */
    private static String publish(User user, String text, double lng, double lat) throws Exception {
        JSONObject form = new JSONObject();
        form.put("userId", user.getUserId());
        form.put("sharesContent", text);
        form.put("address", "测试地址");
        form.put("longitude", lng);
        form.put("latitude", lat);
        return JSON.parseObject(TestSupport.data(TestSupport.call("POST", "/zhaoyixia/userShare/publish",
                form.toJSONString()))).getString("sharesId");
    }

    /**
     * A null viewer is sent as user id 0. The tests read isPraise and likeCount from the returned
     * detail.
     */
    private static JSONObject detail(User viewer, String shareId) throws Exception {
        return JSON.parseObject(TestSupport.data(TestSupport.call("GET",
                "/zhaoyixia/userShare/detail/" + (viewer == null ? 0 : viewer.getUserId()) + "/" + shareId, null)));
    }

    private static List<String> ids(List<ShareBean> shares) {
        List<String> ids = new ArrayList<>();
        for (ShareBean share : shares) ids.add(share.getSharesId());
        return ids;
    }

    /**
     * The cursor is a position in the hot list: "0" gives the first page and "10" the next one,
     * since a page holds 10 shares.
     */
    private static List<String> hotIds(String cursor) throws Exception {
        return ids(JSON.parseArray(TestSupport.data(TestSupport.call("GET", "/zhaoyixia/userShare/hot/0/" + cursor, null)),
                ShareBean.class));
    }

    /**
     * The last position of the list's adapter is taken as the load-more row after the shares;
     * clicking its view asks the fragment for the next page.
     */
    private static void loadMore(ListView list) {
        list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
    }

    private static int requestCode(ShadowActivity.IntentForResult started) {
        // Keeps only the low 16 bits. A request started from a support fragment carries extra bits
        // above them, and the low bits are the code the fragment chose.
        return started.requestCode & 0xffff;
    }

    @Test
    public void followTabAsksAVisitorToLogIn() {
        openHome();
        MainActivity main = controller.get();
        // A visitor tapping text1 is sent to LoginActivity for a result with request code 32, not
        // to the follow feed.
        main.findViewById(R.id.text1).performClick();
        TestSupport.settle();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(32, requestCode(started));
    }

    @Test
    public void followTabOffersRecommendationsToAUserWhoFollowsNobody() throws Exception {
        TestSupport.logIn(TestSupport.register("13980001"));
        openHome();
        controller.get().findViewById(R.id.text1).performClick();
        TestSupport.settle();
        ShadowActivity.IntentForResult started = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(RecommendUserActivity.class.getName(), started.intent.getComponent().getClassName());
        // A logged-in user who follows nobody is sent to RecommendUserActivity with request code
        // 31.
        assertEquals(31, requestCode(started));
    }

    @Test
    public void followPageShowsSharesOfFollowedUsersWhoseRowsLikeAndOpenTheDetail() throws Exception {
        User author = TestSupport.register("13980002");
        User me = TestSupport.register("13980003");
        String shareId = publish(author, "关注的人的分享", 113.93, 22.54);
        TestSupport.follow(me, author);
        TestSupport.logIn(fresh(me));

        HomeFragment home = openHome();
        // The follow feed loads in the background, so the test polls until the one followed share
        // arrives.
        TestSupport.waitUntil(() -> home.followAdapter.getCount() == 1);
        assertEquals(shareId, home.followAdapter.getmDataList().get(0).getSharesId());
        View row = TestSupport.feedRow(home.followListView, "关注的人的分享");
        TextView count = (TextView) row.findViewById(R.id.tv_social_content_praise_count);
        assertEquals("0", count.getText().toString());

        // Each tap toggles the like. The test first waits for the server to record it (isPraise 1,
        // then likeCount back to 0), then waits for the row's count to match. The row is looked up
        // again on each poll because the list may bind the share to another view.
        row.findViewById(R.id.llayout_social_content_praise_count).performClick();
        TestSupport.waitUntil(() -> detail(me, shareId).getIntValue("isPraise") == 1);
        TestSupport.waitUntil(() -> "1".equals(((TextView) TestSupport.feedRow(home.followListView, "关注的人的分享")
                .findViewById(R.id.tv_social_content_praise_count)).getText().toString()));

        TestSupport.feedRow(home.followListView, "关注的人的分享").findViewById(R.id.llayout_social_content_praise_count).performClick();
        TestSupport.waitUntil(() -> detail(me, shareId).getIntValue("likeCount") == 0);
        TestSupport.waitUntil(() -> "0".equals(((TextView) TestSupport.feedRow(home.followListView, "关注的人的分享")
                .findViewById(R.id.tv_social_content_praise_count)).getText().toString()));

        View shown = TestSupport.feedRow(home.followListView, "关注的人的分享");
        // Passes the position the list reports for this view, so any header rows are counted in
        // the click.
        home.followListView.performItemClick(shown, home.followListView.getPositionForView(shown), 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailContentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(shareId, next.getStringExtra("SHARE_ID"));
    }

    @Test
    public void nearbyTabShowsSharesNearTheLocationAndAVisitorsLikeAsksForLogin() throws Exception {
        // The stub is latitude, longitude. The near share is 0.001 degrees away on both axes; the
        // far one is a full degree away.
        System.setProperty("stub.location", "30.5000,120.5000");
        User author = TestSupport.register("13980004");
        String near = publish(author, "附近的分享", 120.501, 30.501);
        String far = publish(author, "远处的分享", 121.5, 31.5);

        HomeFragment home = openHome();
        // The nearby and all feeds share hotListView. Tapping the nearby tab swaps the adapter
        // wrapped inside its HeaderViewListAdapter to closeRegionAdapter.
        controller.get().findViewById(R.id.tv_social_close_region).performClick();
        assertSame(home.closeRegionAdapter, ((android.widget.HeaderViewListAdapter) home.hotListView.getAdapter())
                .getWrappedAdapter());
        TestSupport.waitUntil(() -> ids(home.closeRegionAdapter.getmDataList()).contains(near));
        assertFalse(ids(home.closeRegionAdapter.getmDataList()).contains(far));

        // A visitor liking a share gets an AlertDialog instead. The like count on the server stays
        // 0.
        TestSupport.feedRow(home.hotListView, "附近的分享").findViewById(R.id.llayout_social_content_praise_count).performClick();
        TestSupport.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof android.support.v7.app.AlertDialog && dialog.isShowing());
        assertEquals(0, detail(null, near).getIntValue("likeCount"));
    }

    @Test
    public void allTabPagesAfterTheLastRankAndAHomeDoubleTapReloadsPageOne() throws Exception {
        User author = TestSupport.register("13980005");
        // Eleven shares make a full first page of 10, with at least one more for the second page.
        for (int i = 0; i < 11; i++) publish(author, "热门分享" + i, 113.93, 22.54);

        HomeFragment home = openHome();
        assertSame(home.allAdapter, ((android.widget.HeaderViewListAdapter) home.hotListView.getAdapter())
                .getWrappedAdapter());
        TestSupport.waitUntil(() -> home.allAdapter.getCount() == 10);
        // The first page must match the server's hot list at cursor 0 in the same order.
        assertEquals(hotIds("0"), ids(home.allAdapter.getmDataList()));

        loadMore(home.hotListView);
        TestSupport.waitUntil(() -> home.allAdapter.getCount() > 10);
        // After loading more, the adapter holds page one followed by the page at cursor 10, in
        // that order, with nothing replaced or reordered.
        List<String> twoPages = hotIds("0");
        twoPages.addAll(hotIds("10"));
        assertEquals(twoPages, ids(home.allAdapter.getmDataList()));

        View homeTab = controller.get().findViewById(R.id.rb_home);
        // Two taps on the already selected home tab trigger a reload. The all feed drops back to
        // the 10 shares of page one.
        homeTab.performClick();
        homeTab.performClick();
        TestSupport.waitUntil(() -> home.allAdapter.getCount() == 10);
        assertEquals(hotIds("0"), ids(home.allAdapter.getmDataList()));
    }

    @Test
    public void loggingInFromTheFollowTabLoadsTheFollowFeed() throws Exception {
        User author = TestSupport.register("13980006");
        User me = TestSupport.register("13980007");
        String shareId = publish(author, "登录后看到的分享", 113.93, 22.54);
        TestSupport.follow(me, author);
        HomeFragment home = openHome();
        MainActivity main = controller.get();
        main.findViewById(R.id.text1).performClick();
        TestSupport.settle();
        // Keeps the login intent so the result can be sent back after the user is logged in
        // outside the UI.
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();

        TestSupport.logIn(fresh(me));
        // An OK result from login, even without data, makes the fragment load the follow feed for
        // the user now logged in.
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, null);
        TestSupport.waitUntil(() -> home.followAdapter.getCount() == 1);
        assertEquals(shareId, home.followAdapter.getmDataList().get(0).getSharesId());
    }

    @Test
    public void aShareWithoutAPhotoShowsNoPictureInARowThatShowedOne() throws Exception {
        User author = TestSupport.register("13980008");
        User me = TestSupport.register("13980009");
        // Publishes through a multipart upload whose file field is uploadfile0, so this share has
        // a photo.
        TestSupport.upload("/zhaoyixia/userShare/publish", "uploadfile0", new File("stubs/server/files/shop.png"),
                "userId", String.valueOf(author.getUserId()), "sharesContent", "有图的分享");
        TestSupport.follow(me, author);
        TestSupport.logIn(fresh(me));
        HomeFragment home = openHome();
        View photoRow = TestSupport.feedRow(home.followListView, "有图的分享");
        // A row showing a photo has a controller on its image view.
        assertNotNull(((SimpleDraweeView) photoRow.findViewById(R.id.iv_social_content_top_img)).getController());

        publish(author, "只有文字的分享", 113.93, 22.54);
        // After the reload, the newer text-only share is bound to the very view that showed the
        // photo (assertSame). Its image controller must be cleared, or the old picture would stay
        // visible.
        View homeTab = controller.get().findViewById(R.id.rb_home);
        homeTab.performClick();
        homeTab.performClick();
        View textRow = TestSupport.feedRow(home.followListView, "只有文字的分享");
        assertSame(photoRow, textRow);
        assertNull(((SimpleDraweeView) textRow.findViewById(R.id.iv_social_content_top_img)).getController());
    }

    @Test
    public void aSharePublishedFromHomeShowsOnReturn() throws Exception {
        User author = TestSupport.register("13980010");
        User me = TestSupport.register("13980011");
        publish(author, "已关注的分享", 113.93, 22.54);
        TestSupport.follow(me, author);
        TestSupport.logIn(fresh(me));
        HomeFragment home = openHome();
        TestSupport.feedRow(home.followListView, "已关注的分享");
        MainActivity main = controller.get();
        main.findViewById(R.id.iv_head_social_send).performClick();
        ShadowActivity.IntentForResult write = shadowOf(main).getNextStartedActivityForResult();
        // The compose button starts the publishing screen with request code 30.
        assertEquals(30, requestCode(write));

        // The share is published directly on the server. An OK result is then enough to make the
        // follow feed reload, and the new share comes first.
        String shareId = publish(me, "刚发布的分享", 113.93, 22.54);
        shadowOf(main).receiveResult(write.intent, Activity.RESULT_OK, null);
        TestSupport.feedRow(home.followListView, "刚发布的分享");
        assertEquals(shareId, home.followAdapter.getmDataList().get(0).getSharesId());
    }
}
