/*
 * Checks the shake history screen against cards created directly on the server. Two users each
 * shake at the same coordinates, and one of the first user's exchangeable cards is redeemed
 * through the server; only then is that user logged in and the screen opened. The RecyclerView is
 * found by walking the view tree, rows are located by title, and the exchange, map and browser
 * actions are checked on screen and in the server's history.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.TestSupport;
import com.quamevo.zhaoyixia.bean.CouponCardBean;
import com.quamevo.zhaoyixia.bean.dao.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 1600 dp tall screen lets every row be laid out at once, which the checks need because
 * getChildCount counts only laid-out children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class YaoHistoryActivityTest {

    private ActivityController<YaoHistoryActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * Calls the shake endpoint at fixed coordinates for this user and returns the dealt cards,
     * without using the shake screen.
     */
    private static List<CouponCardBean> shake(User user) throws Exception {
        return JSON.parseArray(TestSupport.data(TestSupport.call("GET",
                "/zhaoyixia/shake/coupon/" + user.getUserId() + "/113.93/22.54", null)), CouponCardBean.class);
    }

    /**
     * Depth-first; returns the first RecyclerView under root, or null when there is none.
     */
    private static RecyclerView list(View root) {
        if (root instanceof RecyclerView) return (RecyclerView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View row(RecyclerView list, String title) {
        // Idles 100 ms so pending layout and binding reach the rows before the search, and throws
        // an AssertionError when no laid-out row has the title.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.contentEquals(((TextView) row.findViewById(R.id.tv_title)).getText())) return row;
        }
        throw new AssertionError("no row " + title);
    }

    private static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root.performClick();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void historyListsMyCardsAndExchangesThem() throws Exception {
        User me = TestSupport.register("13970011");
        User other = TestSupport.register("13970012");
        List<CouponCardBean> mine = shake(me);
        // The other user's cards are there to show that the history lists only this user's cards.
        shake(other);
        CouponCardBean used = null;
        CouponCardBean unused = null;
        // Keeps the first exchangeable card, type 27 or 28, as used and the last as unused. If
        // fewer than two are dealt, one stays null and the test fails with a NullPointerException.
        for (CouponCardBean card : mine) {
            if (card.getCouponType() != 27 && card.getCouponType() != 28) continue;
            if (used == null) used = card;
            else unused = card;
        }
        // Redeeming through the server before the screen opens means the first load must already
        // show this card as exchanged.
        TestSupport.call("GET", "/zhaoyixia/coupon/get/" + used.getCardId(), null);
        TestSupport.logIn(me);

        controller = Robolectric.buildActivity(YaoHistoryActivity.class).setup();
        RecyclerView list = list(controller.get().getWindow().getDecorView());
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Exactly three items: this user's dealt cards and none of the other user's.
        assertEquals(3, list.getAdapter().getItemCount());
        Set<String> titles = new HashSet<>();
        for (CouponCardBean card : mine) titles.add(card.getCouponTitle());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) shown.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(titles, shown);

        Button usedButton = (Button) row(list, used.getCouponTitle()).findViewById(R.id.btn_exchange);
        assertEquals("已兑换", usedButton.getText().toString());
        assertFalse(usedButton.isEnabled());

        final String title = unused.getCouponTitle();
        Button exchange = (Button) row(list, title).findViewById(R.id.btn_exchange);
        assertTrue(exchange.isEnabled());
        exchange.performClick();
        // Confirming the dialog must change the row to "已兑换", disable its button and set the
        // card's status to false on the server.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我要兑换");
        TestSupport.waitUntil(() -> "已兑换".contentEquals(((Button) row(list, title).findViewById(R.id.btn_exchange)).getText()));
        assertFalse(row(list, title).findViewById(R.id.btn_exchange).isEnabled());
        for (CouponCardBean card : JSON.parseArray(TestSupport.data(TestSupport.call("GET",
                "/zhaoyixia/shake/coupon/history/" + me.getUserId() + "/0", null)), CouponCardBean.class)) {
            if (card.getCardId().equals(unused.getCardId())) assertFalse(card.isStatus());
        }

        // The map intent must carry this card's shop and mall ids, and the card top must open the
        // browser with its link.
        row(list, title).findViewById(R.id.btn_go).performClick();
        Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MallBaiduMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(unused.getShopId(), map.getStringExtra("SHOPID"));
        assertEquals(unused.getMarketId(), map.getStringExtra("MARKETID"));

        row(list, title).findViewById(R.id.img_card_top).performClick();
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(unused.getCouponLink(), browser.getStringExtra(BrowserActivity.URL));
    }
}
