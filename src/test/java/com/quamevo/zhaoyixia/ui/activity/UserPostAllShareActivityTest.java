/*
 * Tests the screen that lists one user's shares. The first test publishes twelve shares for an
 * owner and opens the screen as another user. It checks the title, the first page of ten shares
 * newest first, and the footer loading the remaining two. It then checks that a like on the newest
 * share turns on and off both in the row and on the server, and checks the title for one's own
 * shares. The second test makes a load-more fail and checks that the footer can load again
 * afterwards.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.TestSupport;
import com.quamevo.zhaoyixia.bean.ShareBean;
import com.quamevo.zhaoyixia.bean.dao.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserPostAllShareActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    /**
     * Reads likeCount from the share detail as the viewer sees it.
     */
    private static int likesOnServer(User viewer, ShareBean share) throws Exception {
        return JSON.parseObject(TestSupport.data(TestSupport.call("GET",
                "/zhaoyixia/userShare/detail/" + viewer.getUserId() + "/" + share.getSharesId(), null))).getIntValue("likeCount");
    }

    /**
     * The first data row's child index is the header count minus the first visible position, so at
     * the top of the list it equals the header count. If that index falls outside the children,
     * getChildAt returns null, which is why callers wait for a non-null row.
     */
    private static View firstRow(ListView list) {
        return list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    @Test
    public void pagesThroughAUsersSharesAndLikesOne() throws Exception {
        User me = TestSupport.register("13970000601"), owner = TestSupport.register("13970000602");
        for (int i = 1; i <= 12; i++) {
            TestSupport.call("POST", "/zhaoyixia/userShare/publish", "{\"userId\":" + owner.getUserId() + ",\"sharesContent\":\"分享" + i + "\"}");
        }
        TestSupport.logIn(me);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserPostAllShareActivity.class)
                .putExtra("USERID", String.valueOf(owner.getUserId())).putExtra("USERALIAS", "店主");
        UserPostAllShareActivity posts = Robolectric.buildActivity(UserPostAllShareActivity.class, intent).setup().get();
        // The alias from the intent goes into the title.
        assertEquals("店主的动态", posts.getTitle().toString());
        // The first page holds ten shares, newest first, so share 12 leads.
        TestSupport.waitUntil(() -> posts.adapter.getCount() == 10);
        assertEquals("分享12", posts.adapter.getmDataList().get(0).getSharesDesc());

        ListView list = posts.xlv_social_share;
        // The wrapped adapter's last item is the footer; clicking it loads the next page.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        TestSupport.waitUntil(() -> posts.adapter.getCount() == 12);
        // The two remaining shares are appended, ending with the oldest.
        assertEquals("分享1", posts.adapter.getmDataList().get(11).getSharesDesc());

        // The waits below read this same bean, so they pass only if the screen updates it in
        // place.
        ShareBean newest = posts.adapter.getmDataList().get(0);
        TestSupport.waitUntil(() -> firstRow(list) != null);
        firstRow(list).findViewById(R.id.llayout_social_content_praise_count).performClick();
        TestSupport.waitUntil(() -> newest.getIsPraise() == 1);
        // Runs pending main-thread work so the row is redrawn with the new count before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", ((TextView) firstRow(list).findViewById(R.id.tv_social_content_praise_count)).getText().toString());
        assertEquals(1, likesOnServer(me, newest));

        // A second click on the same area removes the like.
        firstRow(list).findViewById(R.id.llayout_social_content_praise_count).performClick();
        TestSupport.waitUntil(() -> newest.getIsPraise() == 0);
        assertEquals(0, newest.getLikeCount());
        assertEquals(0, likesOnServer(me, newest));

        // Without an alias, opening the viewer's own id gives the title for their own shares.
        intent = new Intent(RuntimeEnvironment.getApplication(), UserPostAllShareActivity.class).putExtra("USERID", String.valueOf(me.getUserId()));
        assertEquals("我的动态", Robolectric.buildActivity(UserPostAllShareActivity.class, intent).setup().get().getTitle().toString());
    }

    @Test
    public void aFailedLoadMoreLetsTheFooterLoadAgain() throws Exception {
        User owner = TestSupport.register("13970000604");
        TestSupport.call("POST", "/zhaoyixia/userShare/publish", "{\"userId\":" + owner.getUserId() + ",\"sharesContent\":\"唯一\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserPostAllShareActivity.class).putExtra("USERID", String.valueOf(owner.getUserId()));
        UserPostAllShareActivity posts = Robolectric.buildActivity(UserPostAllShareActivity.class, intent).setup().get();
        TestSupport.waitUntil(() -> posts.adapter.getCount() == 1);
        ListView list = posts.xlv_social_share;
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        // Points requests at a local port the test expects to refuse them; the finally block
        // restarts the server.
        System.setProperty("zhaoyixia.server", "http://127.0.0.1:9");
        try {
            footer.performClick();
            // The progress bar leaving view shows that the failed load has finished.
            TestSupport.waitUntil(() -> footer.findViewById(R.id.xlistview_footer_progressbar).getVisibility() != View.VISIBLE);
        } finally {
            TestSupport.startServer();
        }
        footer.performClick();
        TestSupport.waitUntil(() -> footer.findViewById(R.id.xlistview_footer_progressbar).getVisibility() != View.VISIBLE);
        // Only one share exists, so the retried load adds nothing.
        assertEquals(1, posts.adapter.getCount());
    }
}
