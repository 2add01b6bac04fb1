/*
 * Tests the recommended-user list against live server data. Users are registered and followed
 * through TestSupport, the list screen is built with Robolectric, and assertions read both adapter
 * items and row views. Every test waits for the adapter to fill before touching rows. The tests
 * tap row controls directly, call the list's scroll listener by hand to request more rows, and
 * scroll step by step to check recycled rows.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.view.ViewGroup;
import android.widget.ListView;

import com.facebook.drawee.view.SimpleDraweeView;

import com.alibaba.fastjson.JSON;
import com.quamevo.zhaoyixia.App;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.TestSupport;
import com.quamevo.zhaoyixia.bean.FollowerBean;
import com.quamevo.zhaoyixia.bean.dao.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecommendUserActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @Test
    public void recommendsUsersIDoNotFollowAndReturnsOkAfterFollowingOne() throws Exception {
        User me = TestSupport.register("13970000501"), followed = TestSupport.register("13970000502");
        TestSupport.register("13970000503");
        TestSupport.follow(me, followed);
        TestSupport.logIn(me);

        RecommendUserActivity recommend = Robolectric.buildActivity(RecommendUserActivity.class).setup().get();
        ListView list = recommend.getListView();
        // Waits for laid-out rows as well as adapter items, because the follow tap below uses the
        // first child view.
        TestSupport.waitUntil(() -> recommend.adapter.getCount() > 0 && list.getChildCount() > 1);
        for (int i = 0; i < recommend.adapter.getCount(); i++) {
            FollowerBean user = (FollowerBean) recommend.adapter.getItem(i);
            // The id is compared as a String because FollowerBean's getUserId is compared against
            // String.valueOf of the User's id.
            assertNotEquals(String.valueOf(me.getUserId()), user.getUserId());
            assertNotEquals(String.valueOf(followed.getUserId()), user.getUserId());
            // Every recommended user must start out not followed.
            assertFalse(user.isFollowStatus());
        }

        FollowerBean first = (FollowerBean) recommend.adapter.getItem(0);
        list.getChildAt(0).findViewById(R.id.iv_social_follow_statue).performClick();
        // The tap is expected to update the same bean held in first, so the wait reads it
        // directly.
        TestSupport.waitUntil(first::isFollowStatus);
        // Checks the follow on the server through the user-info endpoint, not only in the adapter.
        assertTrue(JSON.parseObject(TestSupport.data(TestSupport.call("GET",
                "/zhaoyixia/user/info/" + me.getUserId() + "/" + first.getUserId(), null))).getBooleanValue("followStatus"));
        assertEquals(Integer.valueOf(1), App.getInstance().getCurrentUser().getFollowedCount());

        // Going back after a follow must finish the screen with RESULT_OK. The idle lets the
        // finish run.
        recommend.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recommend.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(recommend).getResultCode());
    }

    @Test
    public void aFailedLoadMoreHidesTheLoadingRow() throws Exception {
        User me = TestSupport.register("13970000504");
        TestSupport.register("13970000505");
        TestSupport.logIn(me);
        RecommendUserActivity recommend = Robolectric.buildActivity(RecommendUserActivity.class).setup().get();
        ListView list = recommend.getListView();
        TestSupport.waitUntil(() -> recommend.adapter.getCount() > 0);
        // The footer view is looked up before the failure, so the test keeps a reference to that
        // same view.
        View loading = TestSupport.findText(list.getAdapter().getView(list.getCount() - 1, null, list), "正在加载...");
        // Points the server property at this address for the load-more request. The finally block
        // restarts the server even if an assertion fails.
        System.setProperty("zhaoyixia.server", "http://127.0.0.1:9");
        try {
            recommend.getListView().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
            // A touch scroll followed by an onScroll where 1 + (count - 1) reaches the total count
            // means the end of the list is in view. That is what requests the next page.
            recommend.getListView().onScroll(list, 1, list.getCount() - 1, list.getCount());
            // The loading row must be shown while the request runs and become GONE once the
            // request fails.
            assertEquals(View.VISIBLE, loading.getVisibility());
            TestSupport.waitUntil(() -> loading.getVisibility() == View.GONE);
        } finally {
            TestSupport.startServer();
        }
    }

    @Test
    public void rowsScrolledIntoViewShowOnlyTheirOwnLabelAndAvatar() throws Exception {
        TestSupport.logIn(TestSupport.register("13970000510"));
        // Registers phones 13970000520 to 13970000529. Only i = 0, 1 and 2 publish a share with
        // labelIds 1, so the rows differ.
        for (int i = 0; i < 10; i++) {
            User user = TestSupport.register("1397000052" + i);
            if (i < 3) TestSupport.call("POST", "/zhaoyixia/userShare/publish", "{\"userId\":" + user.getUserId()
                    + ",\"sharesContent\":\"晒单\",\"labelIds\":\"1\"}");
        }
        RecommendUserActivity recommend = Robolectric.buildActivity(RecommendUserActivity.class).setup().get();
        ListView list = recommend.getListView();
        TestSupport.waitUntil(() -> recommend.adapter.getCount() >= 10 && list.getChildCount() > 1);
        // Scrolls 40 pixels at a time until the list cannot scroll further. After each step it
        // checks every visible row, so recycled views are seen holding new items.
        do {
            list.scrollListBy(40);
            TestSupport.settle();
            for (int i = 0; i < list.getChildCount(); i++) {
                // Adds the first visible position to the child index and subtracts the headers.
                // Children that are headers or footers fall outside 0 to count - 1 and are
                // skipped.
                int position = list.getFirstVisiblePosition() + i - list.getHeaderViewsCount();
                if (position < 0 || position >= recommend.adapter.getCount()) continue;
                FollowerBean user = (FollowerBean) recommend.adapter.getItem(position);
                View row = list.getChildAt(i);
                // A row shows one flag child when its user has a label name and none otherwise, so
                // a recycled row must not keep an earlier row's label.
                assertEquals(user.getLabelName() == null ? 0 : 1, ((ViewGroup) row.findViewById(R.id.llayout_social_follow_llayoutFlag)).getChildCount());
                // A user with no avatar must leave the image view without a controller, so no
                // earlier picture can remain on it.
                if (user.getUserHeaderImg() == null) assertNull(((SimpleDraweeView) row.findViewById(R.id.iv_social_follow_img)).getController());
            }
        } while (list.canScrollList(1));
    }
}
