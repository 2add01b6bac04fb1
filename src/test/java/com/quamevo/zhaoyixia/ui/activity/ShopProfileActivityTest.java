/*
 * Tests the shop profile screen. Each test logs in a fresh user, fetches a shop's profile from the
 * server with that user's id, and opens the screen through its launcher with the profile, a coupon
 * count string and a locked flag. Rows are found by building every adapter row and searching it
 * for text. Activities the screen starts are checked through the application's queue of started
 * intents, which started consumes one at a time. Locked shops start from only the shop and mall,
 * and must then either load the full profile or, when the server is unreachable, keep showing the
 * board with an unlock row.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quamevo.zhaoyixia.App;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.TestSupport;
import com.quamevo.zhaoyixia.bean.dao.User;
import com.quamevo.zhaoyixia.bean.shopprofile.Coupon;
import com.quamevo.zhaoyixia.bean.shopprofile.ShopProfile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopProfileActivityTest {

    /**
     * Every activity built by start is kept here so tearDown can destroy all of them, including
     * ones a test opened from the profile.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private ShopProfileActivity screen;
    /**
     * Set by login; profileOf reads this user's id, so login must come first.
     */
    private User user;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) controller.pause().stop().destroy();
    }

    private void login(String phone) throws Exception {
        user = TestSupport.logIn(TestSupport.register(phone));
    }

    /**
     * Parses the data of the about endpoint, for this shop and the logged-in user, into a
     * ShopProfile.
     */
    private ShopProfile profileOf(long shopId) throws Exception {
        return JSON.parseObject(TestSupport.data(TestSupport.call("GET",
                "/app/shop/about/" + shopId + "/" + user.getUserId(), null)), ShopProfile.class);
    }

    /** The shop and mall alone, as the indoor map hands over a locked shop. */
    private ShopProfile lockedBoard(long shopId) throws Exception {
        ShopProfile known = profileOf(shopId);
        ShopProfile board = new ShopProfile();
        board.setShop(known.getShop());
        board.setMarket(known.getMarket());
        return board;
    }

    /**
     * Takes the next started intent, so each call consumes one, and fails if it is for another
     * class; if nothing was started, getComponent on null throws.
     */
    private static Intent started(Class<? extends Activity> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private <T extends Activity> T start(Class<T> type) {
        // The activity is built from the captured intent so it receives the extras the caller
        // actually sent.
        ActivityController<T> controller = Robolectric.buildActivity(type, started(type)).setup();
        controllers.add(controller);
        return controller.get();
    }

    private void open(ShopProfile profile, String couponCount, boolean locked) {
        ShopProfileActivity.launcher(RuntimeEnvironment.getApplication(), profile, couponCount, locked);
        screen = start(ShopProfileActivity.class);
    }

    private ListView list(View root) {
        if (root instanceof ListView) return (ListView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = list(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list's row that shows the text, or null. */
    private View row(String text) {
        // The first ListView in tree order is taken as the profile list.
        ListView list = list(screen.getWindow().getDecorView());
        // Returning null while there is no adapter lets waitUntil keep waiting instead of failing.
        if (list.getAdapter() == null) return null;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Building each row afresh with getView reaches off-screen rows as well as visible
            // ones.
            View row = list.getAdapter().getView(i, null, list);
            if (TestSupport.findText(row, text) != null) return row;
        }
        return null;
    }

    private static Coupon coupon(ShopProfile profile, String title) {
        for (Coupon coupon : profile.getCoupons()) if (title.equals(coupon.getCouponTitle())) return coupon;
        // A missing title fails the test with the title in the message rather than returning null.
        throw new AssertionError("no coupon " + title);
    }

    private TextView text(int id) {
        return (TextView) screen.findViewById(id);
    }

    @Test
    public void profileShowsTheShopWithItsCouponsAdsAndShares() throws Exception {
        login("13970031");
        // Putting the user id in the text makes the share unique to this test's user.
        String share = "味之家的午饭 " + user.getUserId();
        TestSupport.call("POST", "/app/userShare/publish", "{\"userId\":\"" + user.getUserId()
                + "\",\"sharesContent\":\"" + share + "\",\"marketId\":\"314\",\"shopId\":\"10119\",\"longitude\":113.93,\"latitude\":22.54}");
        // The app's own position matches the share's coordinates, so the share's distance is
        // expected to be 0km.
        App.latitude = 22.54;
        App.longitude = 113.93;
        open(profileOf(10119), "", false);

        assertEquals("味之家餐厅", text(R.id.tv_shop_name).getText().toString());
        assertEquals("深圳市南山区海湾路1号 海湾城购物中心 F1", text(R.id.tv_shop_address).getText().toString());
        assertNotNull(row("午市套餐8.5折"));
        assertNotNull(row("双人套餐团购"));
        assertNotNull(row("新品上市：黑椒牛肉饭"));
        assertEquals("0km", ((TextView) row(share).findViewById(R.id.tv_social_follow_distance)).getText().toString());
        // With coupons and shares present, neither empty-state row is shown.
        assertNull(row("暂无优惠"));
        assertNull(row("还没有人分享，去发布第一条"));

        screen.findViewById(R.id.ub_menu).performClick();
        assertEquals(10119L, started(ShopMenuActivity.class).getLongExtra("shop_id", 0));
        // Menu item 2 on the screen starts the scan history.
        shadowOf(screen).clickMenuItem(2);
        started(ScanHistoryActivity.class);
    }

    @Test
    public void theMenuRowShowsItsTextAndOpensTheMenu() throws Exception {
        login("13970035");
        open(profileOf(10119), "", false);

        View menu = screen.findViewById(R.id.ub_menu);
        // A width above zero means the menu row has been laid out, so the tap below lands on real
        // bounds.
        TestSupport.waitUntil(() -> TestSupport.findText(menu, "查看菜单") != null && menu.getWidth() > 0);
        View label = ((ViewGroup) menu).getChildAt(0);
        assertEquals("查看菜单", ((TextView) label).getText().toString());
        // The label must fill the row's width so that a tap anywhere on it reaches the row.
        assertEquals(menu.getWidth(), label.getWidth());
        TestSupport.tap(menu, label.getWidth() / 2f, label.getHeight() / 2f);
        TestSupport.settle();
        assertEquals(10119L, started(ShopMenuActivity.class).getLongExtra("shop_id", 0));
    }

    @Test
    public void couponsAndAdsOpenTheirDetail() throws Exception {
        login("13970032");
        ShopProfile profile = profileOf(10119);
        open(profile, "", false);

        row("午市套餐8.5折").performClick();
        // A link coupon opens the browser with that coupon's link as URL.
        assertEquals(coupon(profile, "午市套餐8.5折").getCouponLink(), started(BrowserActivity.class).getStringExtra(BrowserActivity.URL));

        row("双人套餐团购").performClick();
        // A coupon with a description opens AdActivity, built here from the started intent, which
        // shows the coupon's title and description.
        AdActivity detail = start(AdActivity.class);
        assertEquals("双人套餐团购", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(coupon(profile, "双人套餐团购").getCouponDesc(), ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());

        row("新品上市：黑椒牛肉饭").performClick();
        // The third row only shows a toast that contains its title.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("新品上市：黑椒牛肉饭"));
    }

    @Test
    public void aLockedShopLoadsItsProfile() throws Exception {
        login("13970033");
        // Only the shop and mall are passed, so the coupons and posts checked below must come from
        // the screen's own load.
        ShopProfile board = lockedBoard(10120);
        open(board, "1", true);

        TestSupport.waitUntil(() -> row("满300减50") != null);
        assertEquals("潮流服饰", text(R.id.tv_shop_name).getText().toString());
        assertNotNull(row("春季新款到店"));
        // The menu row is hidden for a locked shop.
        assertEquals(View.GONE, screen.findViewById(R.id.ub_menu).getVisibility());
    }

    @Test
    public void aLockedShopWhoseProfileFailsShowsItsBoardAndLock() throws Exception {
        login("13970036");
        ShopProfile board = lockedBoard(10120);
        // The unreachable server makes the profile load fail, so only the board's data can be
        // shown.
        System.setProperty("zhaoyixia.server", "http://127.0.0.1:1");
        open(board, "1", true);

        TestSupport.waitUntil(() -> row("扫一扫，解锁店铺优惠") != null);
        assertEquals("潮流服饰", text(R.id.tv_shop_name).getText().toString());
    }

    @Test
    public void aShopWithoutCouponsOrSharesOffersToAskAndToShare() throws Exception {
        login("13970034");
        ShopProfile profile = profileOf(10301);
        // Both lists are emptied before opening so that the empty-state rows appear.
        profile.setCoupons(new ArrayList<>());
        profile.setUserShares(new ArrayList<>());
        open(profile, "", false);

        // Only the row's chevron is clicked, and that click shows the ask toast.
        row("暂无优惠").findViewById(R.id.chevron).performClick();
        assertEquals("我要优惠", ShadowToast.getTextOfLatestToast());
        row("还没有人分享，去发布第一条").performClick();
        started(WriteContentActivity.class);
    }
}
