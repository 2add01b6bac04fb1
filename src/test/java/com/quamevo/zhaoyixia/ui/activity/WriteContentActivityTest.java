/*
 * Walks a full publish flow through WriteContentActivity with the PublishSteps helpers, then
 * checks the result on the server, in the local user database, in the main feed and on the detail
 * screen. The write screen opens the photo filter, label and shop search screens in turn, and
 * PublishSteps.drive runs a block on each before control returns. The shop picked in the search is
 * carried out of its lambda so the server can be queried by its id afterwards. A second test
 * checks that whitespace-only content is refused.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quamevo.zhaoyixia.App;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.TestSupport;
import com.quamevo.zhaoyixia.bean.ShopBean;
import com.quamevo.zhaoyixia.bean.dao.User;
import com.quamevo.zhaoyixia.db.UserDbReader;
import com.quamevo.zhaoyixia.widget.HorizontalListView;
import com.quamevo.zhaoyixia.widget.RecyclerGallery;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

import me.next.tagview.TagCloudView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WriteContentActivityTest {
    /**
     * Held as fields so tearDown can pause, stop and destroy whatever a test built; each stays
     * null in a test that never builds it.
     */
    private ActivityController<MainActivity> controller;
    private ActivityController<DetailContentActivity> detail;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        MediaProviderStandIn.install();
    }

    @After
    public void tearDown() {
        if (detail != null) detail.pause().stop().destroy();
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * Fetches page 0 of this user's follow feed from the server.
     */
    private static JSONArray feed(User user) throws Exception {
        return JSON.parseArray(TestSupport.data(TestSupport.call("GET",
                "/zhaoyixia/userShare/follow/" + user.getUserId() + "/0", null)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aShareWithTwoPhotosAFilterALabelAndAShopShowsInTheFeedAndItsDetail() throws Exception {
        User friend = TestSupport.register("13922620003");
        User user = TestSupport.register("13922620001");
        TestSupport.follow(user, friend);
        // The user is fetched again from the server after the follow, and that fresh copy is
        // logged in, so the share count read next is current.
        user = TestSupport.logIn(JSON.parseObject(TestSupport.data(TestSupport.call("GET",
                "/zhaoyixia/user/log/" + user.getUserId() + "/0/0", null)), User.class));
        int shares = user.getSharesCount();
        WriteContentActivity write = PublishSteps.openWriteContent("海湾城购物中心");
        PublishSteps.takePhoto(write, 0x0a78c8);
        PublishSteps.takePhoto(write, 0xc83232);
        RecyclerGallery gallery = (RecyclerGallery) write.findViewById(R.id.rg_write_images);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the gallery is scrolled to the first photo and the looper idled before its holder is
        // looked up.
        gallery.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        gallery.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_social_selected_img).performClick();
        // Tapping the first image opens the filter screen. The second filter is chosen, and
        // confirm waits until the first image's filtered file is set.
        PublishSteps.drive(write, PhotoFilterActivity.class, filter -> {
            ((HorizontalListView) filter.findViewById(R.id.hlv_choose_filter)).getChildAt(1).performClick();
            TestSupport.waitUntil(() -> filter.imageFiles.get(0).toFile != null);
            filter.findViewById(R.id.tv_confirm).performClick();
        });
        write.findViewById(R.id.ll_write_label).performClick();
        PublishSteps.drive(write, FlagActivity.class, flag -> {
            TagCloudView tags = (TagCloudView) flag.findViewById(R.id.tag_social_flag_choose);
            TestSupport.waitUntil(() -> tags.getChildCount() > 0);
            tags.getChildAt(0).performClick();
            flag.onBackPressed();
        });
        // A one-element array carries the chosen shop out of the lambda, which can only capture
        // effectively final locals.
        ShopBean[] shop = new ShopBean[1];
        write.findViewById(R.id.ll_write_location).performClick();
        PublishSteps.drive(write, SearchShopActivity.class, search -> {
            ListView list = (ListView) search.findViewById(R.id.xlv_social_shop_list);
            TestSupport.waitUntil(() -> list.getCount() > 0);
            ((EditText) search.findViewById(R.id.et_search_bar_key)).setText("数码");
            search.findViewById(R.id.tv_search_statue).performClick();
            // The first row after the search is recorded, and the row tapped is matched by
            // identity to that same bean, so the shop published is the one queried later.
            shop[0] = (ShopBean) PublishSteps.rows(list).get(0);
            PublishSteps.tapRow(list, row -> row == shop[0]);
        });
        ((TextView) write.findViewById(R.id.et_write_content)).setText("周末好去处");

        // Menu item 1 publishes; finishing with RESULT_OK and a success toast marks the end of the
        // request.
        shadowOf(write).clickMenuItem(1);
        TestSupport.waitUntil(write::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The session is cleared before UserDbReader reads, so the count comes from what was
        // stored and not from an entity the session already held.
        App.getSession().clear();
        assertEquals(shares + 1, (int) new UserDbReader().getUser(user.getUserId()).getSharesCount());
        // The shop's server page lists this user's share first. Its text is checked, along with
        // exactly two images, the second one 40 by 30.
        JSONObject sent = JSON.parseObject(TestSupport.data(TestSupport.call("GET",
                "/app/shop/about/" + shop[0].getShopId() + "/" + user.getUserId(), null)))
                .getJSONArray("userShares").getJSONObject(0);
        assertEquals("周末好去处", sent.getString("sharesDesc"));
        JSONArray images = sent.getJSONArray("userShareImages");
        assertEquals(2, images.size());
        assertEquals(40, images.getJSONObject(1).getIntValue("sharesImgWidth"));
        assertEquals(30, images.getJSONObject(1).getIntValue("sharesImgHeight"));
        // The first photo, which went through the filter, is downloaded. Its red channel at (20,
        // 15) must exceed 0x0a by more than 15, so it must be at least 26.
        Bitmap filtered = BitmapFactory.decodeStream(new URL(images.getJSONObject(0).getString("sharesPhoto")).openStream());
        assertTrue(Color.red(filtered.getPixel(20, 15)) - 0x0a > 15);

        // MainActivity is built after publishing, so its feed includes the new share. The row must
        // show "附近", and clicking it must start DetailContentActivity.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ListView feed = (ListView) controller.get().findViewById(R.id.xlv_social_share);
        View shown = TestSupport.feedRow(feed, "周末好去处");
        assertEquals("附近", ((TextView) shown.findViewById(R.id.tv_social_follow_distance)).getText().toString());
        feed.performItemClick(shown, feed.getPositionForView(shown), 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailContentActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen is built from the exact intent the click started. It is polled until
        // the share text arrives, and then the address, distance, both images and the first label
        // are checked.
        detail = Robolectric.buildActivity(DetailContentActivity.class, next).setup();
        DetailContentActivity screen = detail.get();
        TextView text = (TextView) screen.findViewById(R.id.tv_social_content_tx);
        TestSupport.waitUntil(() -> "周末好去处".equals(text.getText().toString()));
        assertEquals("海湾城购物中心", ((TextView) screen.findViewById(R.id.tv_social_address)).getText().toString());
        assertEquals("附近", ((TextView) screen.findViewById(R.id.tv_social_distance)).getText().toString());
        assertEquals(2, PublishSteps.rows((ListView) screen.findViewById(R.id.lv_social_multi_image_container)).size());
        TextView label = (TextView) ((ViewGroup) screen.findViewById(R.id.llayout_social_content_flag)).getChildAt(0);
        assertEquals("美食", label.getText().toString());
    }

    @Test
    public void emptyPostIsRefusedAndTheScreenStays() throws Exception {
        User user = TestSupport.logIn(TestSupport.register("13922620002"));
        WriteContentActivity write = PublishSteps.openWriteContent("海湾城购物中心");
        ((TextView) write.findViewById(R.id.et_write_content)).setText("   ");

        // Three spaces count as empty: publishing must show the refusal toast, keep the screen
        // open and add nothing to the feed.
        shadowOf(write).clickMenuItem(1);

        assertEquals("分享内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(write.isFinishing());
        assertEquals(0, feed(user).size());
    }
}
