/*
 * Tests the shake screen under Robolectric. setUp registers an accelerometer with the shadow
 * SensorManager so the screen has a sensor to listen to, and shake() feeds it readings and
 * advances the looper clock. Each test logs in a fresh user, opens the screen, waits for a
 * location, shakes and waits for the dealt cards. The deck is read top card first, and its titles
 * are compared with the newest entries in the same user's coupon history on the server. tearDown
 * clears stub.location so later tests don't inherit it.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brighttech.deckview.views.DeckView;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.TestSupport;
import com.quamevo.zhaoyixia.bean.CouponCardBean;
import com.quamevo.zhaoyixia.bean.dao.User;
import com.quamevo.zhaoyixia.ui.views.DiscountCard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YaoActivityTest {

    /**
     * Set by open(); the helpers read the screen through yao and the server history through user,
     * so open must run first.
     */
    private ActivityController<YaoActivity> controller;
    private YaoActivity yao;
    private User user;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    @After
    public void tearDown() {
        System.clearProperty("stub.location");
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * Registers a new user with this test's own phone number, logs it in and builds a resumed
     * screen.
     */
    private void open(String phone) throws Exception {
        user = TestSupport.logIn(TestSupport.register(phone));
        controller = Robolectric.buildActivity(YaoActivity.class).setup();
        yao = controller.get();
    }

    /**
     * Half a second of strong readings, then the debounce before the request. The readings are
     * stamped on the looper's clock, which that wait moves past them, so a second shake's readings
     * come after the first's as a sensor's do.
     */
    private void shake() {
        // Each reading's magnitude is sqrt(15² + 12² + 9²) = sqrt(450) ≈ 21.2, about twice
        // standard gravity. The six stamps run from start to start + 500 ms.
        SensorManager sensors = (SensorManager) yao.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        long start = SystemClock.elapsedRealtimeNanos();
        for (int i = 0; i < 6; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{15f, 12f, 9f}).setTimestamp(start + i * 100_000_000L).build());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private DeckView<?> deck() {
        return (DeckView<?>) yao.findViewById(R.id.deckview);
    }

    private static void clickText(Dialog dialog, String text) {
        clickText(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search for the first TextView whose text equals text; a Button matches too,
     * since it extends TextView. It clicks that view and returns performClick's result, or false
     * when nothing matches; the Dialog overload starts at the decor view and drops that result.
     */
    private static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root.performClick();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The deck's cards from the top one down. */
    private List<DiscountCard> cards() {
        List<DiscountCard> cards = new ArrayList<>();
        // Walks the children from last to first, so the top card comes first; each child holds its
        // DiscountCard as child 0.
        for (int i = deck().getChildCount() - 1; i >= 0; i--) {
            cards.add((DiscountCard) ((ViewGroup) deck().getChildAt(i)).getChildAt(0));
        }
        return cards;
    }

    /**
     * Throws an AssertionError instead of returning null when no card has this title.
     */
    private DiscountCard card(String title) {
        for (DiscountCard card : cards()) if (title.contentEquals(card.tvTitle.getText())) return card;
        throw new AssertionError("no card " + title);
    }

    private List<CouponCardBean> serverHistory() throws Exception {
        return JSON.parseArray(TestSupport.data(TestSupport.call("GET",
                "/zhaoyixia/shake/coupon/history/" + user.getUserId() + "/0", null)), CouponCardBean.class);
    }

    private Set<String> deckTitles() {
        Set<String> titles = new HashSet<>();
        for (DiscountCard card : cards()) titles.add(card.tvTitle.getText().toString());
        return titles;
    }

    /** The titles of the user's newest three cards on the server. */
    private Set<String> lastDealt() throws Exception {
        Set<String> titles = new HashSet<>();
        // subList(0, 3) throws when the history holds fewer than three cards, and taking the first
        // three relies on the server listing newest first.
        for (CouponCardBean card : serverHistory().subList(0, 3)) titles.add(card.getCouponTitle());
        return titles;
    }

    @Test
    public void shakeInAMallDealsItsCoupons() throws Exception {
        open("13970001");
        TestSupport.waitUntil(() -> yao.location != null);
        shake();
        TestSupport.waitUntil(() -> deck().getChildCount() == 3);
        // Both sides are sets, so deck order is ignored; the three newest history titles just have
        // to be on screen.
        assertEquals(lastDealt(), deckTitles());
        for (CouponCardBean bean : serverHistory()) {
            assertEquals("314", bean.getMarketId());
            View exchange = card(bean.getCouponTitle()).findViewById(R.id.btn_exchange);
            // Only coupon types 27 and 28 show the exchange button, but the label is checked even
            // on hidden buttons.
            boolean exchangeable = bean.getCouponType() == 27 || bean.getCouponType() == 28;
            assertEquals(exchangeable ? View.VISIBLE : View.GONE, exchange.getVisibility());
            assertEquals("去兑换", ((Button) exchange).getText().toString());
        }

        Set<String> first = deckTitles();
        shake();
        // Waiting for the titles to change, not just for three cards, tells the second deal apart
        // from the first still on screen.
        TestSupport.waitUntil(() -> deck().getChildCount() == 3 && !deckTitles().equals(first));
        assertEquals(lastDealt(), deckTitles());

        shadowOf(yao).clickMenuItem(2);
        assertEquals(YaoHistoryActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shakeFarFromEveryMallShowsTheOutOfMallView() throws Exception {
        // The test expects this point to be outside every mall. The screen must then show the view
        // holding iv_lxh, checked through its parent, and deal no cards; btn_close hides it again.
        System.setProperty("stub.location", "39.9,116.4");
        open("13970002");
        TestSupport.waitUntil(() -> yao.location != null);
        shake();
        TestSupport.waitUntil(() -> yao.findViewById(R.id.iv_lxh) != null);
        View outOfMall = (View) yao.findViewById(R.id.iv_lxh).getParent();
        assertTrue(outOfMall.isShown());
        assertEquals(0, deck().getChildCount());

        yao.findViewById(R.id.btn_close).performClick();
        assertFalse(outOfMall.isShown());
    }

    @Test
    public void exchangeMarksTheCardUsed() throws Exception {
        open("13970003");
        TestSupport.waitUntil(() -> yao.location != null);
        shake();
        TestSupport.waitUntil(() -> deck().getChildCount() == 3);
        Button exchange = (Button) card("满300减50").findViewById(R.id.btn_exchange);

        exchange.performClick();
        // Cancelling must leave the button enabled; the 500 ms idle lets queued UI work run before
        // the check.
        clickText(ShadowDialog.getLatestDialog(), "取消");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(card("满300减50").findViewById(R.id.btn_exchange).isEnabled());

        exchange.performClick();
        // Confirming must set "已兑换" and disable only this card's button. On the server every other
        // card keeps status true, so false marks the exchanged card.
        clickText(ShadowDialog.getLatestDialog(), "我要兑换");
        TestSupport.waitUntil(() -> "已兑换".contentEquals(((Button) card("满300减50").findViewById(R.id.btn_exchange)).getText()));
        assertFalse(card("满300减50").findViewById(R.id.btn_exchange).isEnabled());
        assertTrue(card("午市套餐8.5折").findViewById(R.id.btn_exchange).isEnabled());
        for (CouponCardBean card : serverHistory()) assertEquals(!"满300减50".equals(card.getCouponTitle()), card.isStatus());
    }

    @Test
    public void aCardOpensItsShopOnTheMapAndItsLinkInTheBrowser() throws Exception {
        open("13970004");
        TestSupport.waitUntil(() -> yao.location != null);
        shake();
        TestSupport.waitUntil(() -> deck().getChildCount() == 3);
        CouponCardBean bean = null;
        for (CouponCardBean card : serverHistory()) if ("满300减50".equals(card.getCouponTitle())) bean = card;
        assertNotNull(bean);

        // btn_go starts the map screen with the card's shop and mall ids as strings, and the card
        // top starts the browser with the coupon link.
        card("满300减50").findViewById(R.id.btn_go).performClick();
        Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MallBaiduMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("10120", map.getStringExtra("SHOPID"));
        assertEquals("314", map.getStringExtra("MARKETID"));

        card("满300减50").findViewById(R.id.img_card_top).performClick();
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(bean.getCouponLink(), browser.getStringExtra(BrowserActivity.URL));
        // Each getNextStartedActivity call removes one intent from the queue, so null shows no
        // screen was started beyond the browser.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aPausedScreenStopsListeningForShakesUntilItResumes() throws Exception {
        open("13970005");
        SensorManager sensors = (SensorManager) yao.getSystemService(Context.SENSOR_SERVICE);
        // Pausing must unregister every sensor listener and resuming must register one again, so a
        // paused screen can't react to a shake.
        controller.pause();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        controller.resume();
        assertFalse(shadowOf(sensors).getListeners().isEmpty());
    }
}
