/*
 * Tests the map of nearby malls against the test server, with the user's position taken from the
 * "stub.location" system property. At the default position three malls are marked; tapping one
 * shows its coupon window above the dot, and tapping the window opens MapActivity for that mall
 * and finishes. A single mall nearby opens its indoor map at once, and no mall nearby leaves the
 * map centred on the user. An intent carrying a shop id and a market id goes straight to that
 * mall's map. Each test sets `screen`, and tearDown destroys it and clears the property.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.TestSupport;
import com.quamevo.zhaoyixia.bean.LocationMallBean;
import com.quamevo.zhaoyixia.map.MapActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MallBaiduMapActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    /**
     * Every test must assign this, since tearDown destroys it without a null check.
     */
    private ActivityController<MallBaiduMapActivity> screen;

    @After
    public void tearDown() {
        // Clearing the property sends later tests back to the default position.
        System.clearProperty("stub.location");
        // Stops the screen from hearing the positions that later tests report.
        screen.destroy();
    }

    /** Opens the screen as a user would: after the App's start-up fix has come in, so only the screen's own fix asks for malls. */
    private MallBaiduMapActivity open() {
        shadowOf(Looper.getMainLooper()).idle();
        screen = Robolectric.buildActivity(MallBaiduMapActivity.class).setup();
        return screen.get();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static int marketOf(Intent intent) {
        assertEquals(MapActivity.class.getName(), intent.getComponent().getClassName());
        // Fails unless the intent targets MapActivity, then reads the market id from the
        // serialized LocationMallBean extra.
        return ((LocationMallBean) intent.getSerializableExtra(MapActivity.LOCATION_MALLBEAN)).getMarketId();
    }

    @Test
    public void nearbyMallsAreMarkedAndAMarkersCouponWindowOpensTheMallMap() throws Exception {
        MallBaiduMapActivity activity = open();
        MapView mapView = (MapView) activity.findViewById(R.id.bmapView);
        BaiduMap map = mapView.getMap();
        // The default position yields exactly three nearby malls from the test server.
        TestSupport.waitUntil(() -> map.getMarkers().size() == 3);

        // A finger taps the first mall's dot where the map draws it.
        Point at = map.toScreenLocation(map.getMarkers().get(0).getPosition());
        // The tap goes to the marker's screen point, as a touch would, rather than calling the
        // marker listener.
        TestSupport.tap(mapView, at.x, at.y);
        TestSupport.waitUntil(() -> map.getInfoWindow() != null);
        View window = activity.findViewById(R.id.map_pop_info_id);
        TestSupport.waitUntil(() -> window.getWidth() > 0);
        // The window is centred on the dot: the midpoint of its left and right edges equals the
        // tap's x, and its bottom lies above the tap's y.
        assertEquals(at.x, (window.getLeft() + window.getRight()) / 2);
        assertTrue(window.getBottom() < at.y);
        assertEquals("海湾城购物中心", ((TextView) window.findViewById(R.id.tv_mall_name)).getText().toString());
        assertEquals("午市套餐8.5折", ((TextView) window.findViewById(R.id.tv_brand_name)).getText().toString());

        window.performClick();
        // The first mall's market is 314, and opening its map also finishes this screen.
        assertEquals(314, marketOf(nextStarted()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSingleMallNearbyOpensItsIndoorMapAtOnce() throws Exception {
        // At this position only market 315 is found, so the screen finishes without any tap.
        System.setProperty("stub.location", "22.533,113.99");
        MallBaiduMapActivity activity = open();
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals(315, marketOf(nextStarted()));
    }

    @Test
    public void withNoMallNearbyTheMapStaysOnTheUser() throws Exception {
        // At this position no mall is found: the map centres on exactly 39.9, 116.4 (within 1e-9),
        // with no markers and the mall label hidden.
        System.setProperty("stub.location", "39.9,116.4");
        MallBaiduMapActivity activity = open();
        BaiduMap map = ((MapView) activity.findViewById(R.id.bmapView)).getMap();
        TestSupport.waitUntil(() -> map.getMapStatus().target != null);
        assertEquals(39.9, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(116.4, map.getMapStatus().target.longitude, 1e-9);
        assertEquals(0, map.getMarkers().size());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_location_mall).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aCouponsShopAmongSeveralNearbyMallsOpensItsMallMapWithTheShop() throws Exception {
        Intent coupon = new Intent(RuntimeEnvironment.getApplication(), MallBaiduMapActivity.class)
                .putExtra("SHOPID", "10120").putExtra("MARKETID", "314");
        screen = Robolectric.buildActivity(MallBaiduMapActivity.class, coupon).setup();
        TestSupport.waitUntil(screen.get()::isFinishing);
        Intent map = nextStarted();
        assertEquals(314, marketOf(map));
        assertEquals("10120", map.getStringExtra(MapActivity.SHOPID));
    }

    @Test
    public void aTapOnTheMapBeforeTheMarkersCouponComesShowsNoWindow() throws Exception {
        MallBaiduMapActivity activity = open();
        MapView mapView = (MapView) activity.findViewById(R.id.bmapView);
        BaiduMap map = mapView.getMap();
        TestSupport.waitUntil(() -> map.getMarkers().size() == 3);
        Point at = map.toScreenLocation(map.getMarkers().get(0).getPosition());
        TestSupport.tap(mapView, at.x, at.y);
        // A second tap at (1, 1), away from any dot, comes before the first tap's coupon reply,
        // and the late reply must then show no window.
        TestSupport.tap(mapView, 1, 1);
        // The coupon reply comes in while the looper runs for 2 s.
        long end = System.currentTimeMillis() + 2000;
        TestSupport.waitUntil(() -> System.currentTimeMillis() > end);
        assertNull(map.getInfoWindow());
    }

    @Test
    public void locatingTappedTwiceGivesOneFix() throws Exception {
        MallBaiduMapActivity activity = open();
        BaiduMap map = ((MapView) activity.findViewById(R.id.bmapView)).getMap();
        TestSupport.waitUntil(() -> map.getMarkers().size() == 3);
        // Menu item 2 is pressed twice in a row, and only one location reading may move the map.
        shadowOf(activity).clickMenuItem(2);
        shadowOf(activity).clickMenuItem(2);
        TestSupport.waitUntil(() -> map.getLocationData() != null);
        // The user walks on; the map stays where the one fix put it.
        System.setProperty("stub.location", "22.55,113.95");
        // Three seconds of looper time after the position changes; the map must stay at latitude
        // 22.54, where the single reading put it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(22.54, map.getMapStatus().target.latitude, 1e-9);
    }
}
