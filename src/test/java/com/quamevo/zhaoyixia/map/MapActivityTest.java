/*
 * Drives MapActivity under Robolectric against the server TestSupport starts, covering map
 * download and its failure, floor switching, shop selection, routes across floors and lifts,
 * search and the car-park map. Each helper performs one user action (a click, a list pick, a tap
 * on the floor plan, a search round trip) and then idles the main looper, so posted work runs
 * before the assertions. Map state is read from the X2DState, MapManager and MapDataIF singletons,
 * which outlive a single activity, so a later activity in a test sees what an earlier one loaded.
 * A map must finish loading before it is tapped, because taps are converted through the state's
 * transform. Native graphics mode lets a test draw the map view into a bitmap and read its pixels.
 */
package com.quamevo.zhaoyixia.map;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galdavel.x2dmap.state.X2DState;
import com.galdavel.x2dmap.state.x2DStateNav;
import com.galdavel.x2dmap.state.x2DStatePos;
import com.melvevo.Crosslayer.MapNavigation;
import com.melvevo.Crosslayer.NodelinkStraight;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.TestSupport;
import com.quamevo.zhaoyixia.bean.LocationMallBean;
import com.quamevo.zhaoyixia.bean.shopprofile.ShopProfile;
import com.quamevo.zhaoyixia.ui.activity.MallBaiduMapActivity;
import com.quamevo.zhaoyixia.ui.activity.ShopProfileActivity;
import com.quamevo.zhaoyixia.util.MallVersionStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one begins with the server TestSupport provides,
        // including tests that follow one that pointed the server property elsewhere.
        TestSupport.startServer();
    }

    /**
     * Use openMallController instead when the test must later pause or resume the activity.
     */
    private static MapActivity openMall() throws Exception {
        return openMallController().get();
    }

    /**
     * Every map test opens market 314; only the market id is set on the bean passed as
     * LOCATION_MALLBEAN.
     */
    private static Intent mallIntent() {
        LocationMallBean mall = new LocationMallBean();
        mall.setMarketId(314);
        return new Intent(RuntimeEnvironment.getApplication(), MapActivity.class).putExtra(MapActivity.LOCATION_MALLBEAN, mall);
    }

    /**
     * setup() takes the activity through create, start and resume, but the map loads
     * asynchronously, so this waits for MapDataIF's load flag and MapManager's grid map, which
     * taps and routing both need.
     */
    private static ActivityController<MapActivity> openMallController() throws Exception {
        ActivityController<MapActivity> map = Robolectric.buildActivity(MapActivity.class, mallIntent()).setup();
        TestSupport.waitUntil(() -> MapDataIF.getInstance()._isLoadOk && MapManager.getInstance().mGridMap != null);
        return map;
    }

    /**
     * Each call takes one recorded intent off the application shadow's queue and returns null when
     * none is left.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Robolectric's paused main looper leaves posted callbacks pending until it is idled.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * performItemClick needs a row view, so one is built from the adapter at that position with no
     * recycled view; the position is also passed as the row id.
     */
    private static void pick(Activity activity, int listId, int position) {
        ListView list = (ListView) activity.findViewById(listId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A finger taps the map view at a point of the floor plan. */
    private static void tap(MapActivity map, float x, float y) {
        // Coordinates are in floor-plan units; getSrcPosFromMapPos converts them through the
        // current pan and zoom into view pixels, so the tap lands on the same shop however the map
        // is placed.
        PointF at = X2DState.getInstance()._stateTransform.getSrcPosFromMapPos(new PointF(x, y));
        View touch = map.findViewById(R.id.view_touch);
        TestSupport.tap(touch, at.x, at.y);
        idle();
    }

    private static void selectShop(MapActivity map, float x, float y, String name) throws Exception {
        tap(map, x, y);
        // Selection finishes only once the shop board shows the expected name, which confirms that
        // the tap hit the intended shop.
        TestSupport.waitUntil(() -> name.equals(text(map, R.id.tv_map_dot_shopName)));
    }

    /** Searches from the map's search bar and hands the search screen's result back to the map. */
    private static Intent search(MapActivity map, String key) throws Exception {
        // The search bar starts SearchDestinationActivity for a result, and the shadow's recorded
        // request supplies the intent used to build that screen here.
        click(map, R.id.linear_search);
        ShadowActivity.IntentForResult request = shadowOf(map).getNextStartedActivityForResult();
        SearchDestinationActivity search = Robolectric.buildActivity(SearchDestinationActivity.class, request.intent).setup().get();
        ((EditText) search.findViewById(R.id.et_search_destination_key)).setText(key);
        click(search, R.id.tv_search_btn);
        // Keys with a dot are car-park space numbers such as b2.005, which these tests resolve
        // without a result list; any other key waits for results and picks the first row.
        if (!key.contains(".")) {
            ListView results = (ListView) search.findViewById(R.id.lv_search_destination);
            TestSupport.waitUntil(() -> results.getAdapter().getCount() > 0);
            pick(search, R.id.lv_search_destination, 0);
        }
        // Only a finished search screen has a result to return; receiveResult hands its code and
        // intent to the map. A search that stays open, for example when a space is not found,
        // returns nothing.
        if (search.isFinishing()) {
            shadowOf(map).receiveResult(request.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
            idle();
        }
        // Returns the request intent so that callers can check the extras the map sent, such as
        // SEARCH_CONDITION.
        return request.intent;
    }

    private static void liftBoard(MapActivity map, int pop) {
        // The board sits inside the given lift mask view; clicking it is how a route moves to the
        // lift's other floor.
        map.findViewById(pop).findViewById(R.id.layout_board).performClick();
        idle();
    }

    @Test
    public void mallMapDownloadsOnceAndFallsBackToTheMallMapWhenItCannotLoad() throws Exception {
        // Without stored files the map is downloaded; it then has floors B2, F1 and F2, opens at
        // F1, records map version 1 and writes F1.svg under the market folder.
        TestSupport.deleteMapFiles();
        MapActivity map = openMall();
        X2DState state = X2DState.getInstance();
        assertEquals("[B2, F1, F2]", state._dataMall._mapDataFloor.keySet().toString());
        assertEquals("F1", state._strCurFloorName);
        assertEquals("F1", MapManager.getInstance().getCurrentFloor());
        assertEquals("海湾城购物中心", map.getTitle().toString());
        assertEquals(1L, MallVersionStore.getMapVersion(map, "314"));
        assertTrue(new File(GlobalConstants.MAP_PATH, "314/F1.svg").exists());

        // With version 1 still recorded but the files gone again, the test expects the second open
        // to finish, delete the market folder, show the failure toast and start
        // MallBaiduMapActivity.
        TestSupport.deleteMapFiles();
        LocationMallBean mall = new LocationMallBean();
        mall.setMarketId(314);
        Intent intent = new Intent(map, MapActivity.class).putExtra(MapActivity.LOCATION_MALLBEAN, mall);
        MapActivity again = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        TestSupport.waitUntil(again::isFinishing);
        assertFalse(new File(GlobalConstants.MAP_PATH, "314").exists());
        assertEquals("室内地图加载失败", ShadowToast.getTextOfLatestToast());
        assertEquals(MallBaiduMapActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void mallMapOpensFromItsStoredFilesWhenTheServerCannotBeReached() throws Exception {
        // The first open leaves the map files stored; the server property is then pointed at a
        // local port where no server answers, and the second open must still reach the mall title.
        openMall();
        System.setProperty("zhaoyixia.server", "http://127.0.0.1:1");
        assertEquals("海湾城购物中心", openMall().getTitle().toString());
    }

    @Test
    public void failedMapDownloadFallsBackToTheMallMapAndIsAskedForAgainNextTime() throws Exception {
        TestSupport.deleteMapFiles();
        // A file where the mall's map folder goes: the downloaded map cannot be unpacked.
        File blocker = new File(GlobalConstants.MAP_PATH, "314");
        blocker.getParentFile().mkdirs();
        // The assertion ensures that a plain file, not a folder, now occupies the path the map
        // would be unpacked into.
        assertTrue(blocker.createNewFile());
        try {
            MapActivity map = Robolectric.buildActivity(MapActivity.class, mallIntent()).setup().get();
            TestSupport.waitUntil(map::isFinishing);
            assertEquals("室内地图加载失败", ShadowToast.getTextOfLatestToast());
            // The version stays 0 after the failure, so the next open requests the map again.
            assertEquals(0L, MallVersionStore.getMapVersion(map, "314"));
        } finally {
            // The blocker is removed even when an assertion fails, so later tests can unpack into
            // that folder.
            blocker.delete();
        }
    }

    @Test
    public void mallMapRestoredAfterTheAppWasEndedLoadsTheMallAgain() throws Exception {
        // An ended process keeps no mall in memory.
        MapDataIF.getInstance()._locationMallBean = null;
        // ISSAVE in the saved bundle sends onCreate down its restore path; with the in-memory mall
        // cleared above, the title can only come from loading the mall again.
        Bundle saved = new Bundle();
        saved.putBoolean(MapActivity.ISSAVE, true);
        MapActivity map = Robolectric.buildActivity(MapActivity.class, mallIntent()).setup(saved).get();
        TestSupport.waitUntil(() -> MapDataIF.getInstance()._isLoadOk);
        assertEquals("海湾城购物中心", map.getTitle().toString());
    }

    @Test
    public void floorListSwitchesBetweenTheMallFloors() throws Exception {
        MapActivity map = openMall();
        // The mall has three floors, but the list holds two rows with F2 first; picking row 0 must
        // move both MapManager and X2DState to F2.
        click(map, R.id.tv_floorBtn);
        ListView floors = (ListView) map.findViewById(R.id.id_map_ui_floor_listview);
        assertEquals(View.VISIBLE, floors.getVisibility());
        assertEquals(2, floors.getAdapter().getCount());
        assertEquals("F2", floors.getAdapter().getItem(0));
        pick(map, R.id.id_map_ui_floor_listview, 0);
        assertEquals("F2", MapManager.getInstance().getCurrentFloor());
        assertEquals("F2", X2DState.getInstance()._dataMall._dataCurFloor._strName);
    }

    @Test
    public void tappingAShopShowsItsBoardWhichOpensTheShopProfile() throws Exception {
        MapActivity map = openMall();
        // Floor-plan point (320,210) on F1 is the shop with ID 10119; the board also shows the
        // mall's name in brackets.
        selectShop(map, 320, 210, "味之家餐厅");
        assertEquals("(海湾城购物中心)", text(map, R.id.tv_map_dot_mallName));
        assertEquals("10119", X2DState.getInstance()._statePos._strID_Select);
        // The shop info opens ShopProfileActivity with the lock flag, the coupon summary and the
        // profile as JSON, whose shop ID is parsed back.
        click(map, R.id.relayout_shop_info);
        Intent profile = nextStarted();
        assertEquals(ShopProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertTrue(profile.getBooleanExtra("shop_locked", false));
        assertEquals("本店支持团购、优惠券、消费赠品共2项福利", profile.getStringExtra("couponCount"));
        assertEquals(10119L, (long) JSON.parseObject(profile.getStringExtra("shop_profile"), ShopProfile.class).getShop().getShopId());
    }

    @Test
    public void startAndEndOnTwoFloorsGiveARouteThroughTheLift() throws Exception {
        MapActivity map = openMall();
        x2DStateNav nav = X2DState.getInstance()._stateNav;
        selectShop(map, 320, 210, "味之家餐厅");
        click(map, R.id.linear_map_start);
        // A start alone builds no route; route data stays null until an end is also set.
        assertNull(nav._data);

        // Row 0 switches to F2, and the shop chosen there becomes the end. The route is keyed by
        // floor, 1 then 2: the F1 leg runs from the start to (700,500) and the F2 leg from
        // (700,500) to the shop, so that point is the lift on both floors.
        click(map, R.id.tv_floorBtn);
        pick(map, R.id.id_map_ui_floor_listview, 0);
        selectShop(map, 260, 330, "数码生活馆");
        click(map, R.id.linear_map_end);
        assertTrue(nav._bShow_Nav);
        assertEquals("[1, 2]", nav._data.keySet().toString());
        assertEquals(new PointF(320, 210), nav._data.get(1).getFirst());
        assertEquals(new PointF(700, 500), nav._data.get(1).getLast());
        assertEquals(new PointF(700, 500), nav._data.get(2).getFirst());
        assertEquals(new PointF(260, 330), nav._data.get(2).getLast());
        assertEquals("F2", X2DState.getInstance()._strCurFloorName);

        View mapView = map.findViewById(R.id.view_map);
        Bitmap drawn = Bitmap.createBitmap(mapView.getWidth(), mapView.getHeight(), Bitmap.Config.ARGB_8888);
        // A point midway along the straight F2 leg: x 480 is halfway between 700 and 260, and y
        // 416 is one unit from the midpoint 415, so it lies within the line's width.
        PointF onRoute = X2DState.getInstance()._stateTransform.getSrcPosFromMapPos(new PointF(480, 416));
        // The route line is built and its dot moved on the route's own timer thread.
        TestSupport.waitUntil(() -> {
            mapView.draw(new Canvas(drawn));
            return drawn.getPixel((int) onRoute.x, (int) onRoute.y) == nav._paintNavLine.getColor();
        });
        // The drawn frame is saved as a PNG under target/screens for inspection; no assertion
        // reads it.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/map-route-F2.png")) {
            drawn.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The lift board on the route takes the map from F2 back to F1.
        liftBoard(map, R.id.view_maskElevator0);
        assertEquals("F1", X2DState.getInstance()._strCurFloorName);

        // Deleting the route clears the line and both the start and end dots, so an end chosen
        // afterwards yields no route, because there is no longer a start.
        click(map, R.id.linear_map_del);
        assertFalse(nav._bShow_Nav);
        assertFalse(X2DState.getInstance()._statePos._bShow_DotMe);
        assertFalse(X2DState.getInstance()._statePos._bShow_DotEnd);
        selectShop(map, 420, 210, "潮流服饰");
        click(map, R.id.linear_map_end);
        assertFalse(nav._bShow_Nav);
    }

    @Test
    public void quickRouteLeadsFromTheStartToTheToiletOfTheFloor() throws Exception {
        MapActivity map = openMall();
        // Row 0 of the quick-service list needs a start; without one, it only toasts a prompt to
        // set a start and draws no route.
        click(map, R.id.tv_quickBtn);
        assertEquals(View.VISIBLE, map.findViewById(R.id.id_map_ui_quicksrv_list).getVisibility());
        pick(map, R.id.id_map_ui_quicksrv_list, 0);
        assertEquals("请点击地图中店铺名称设置起点", ShadowToast.getTextOfLatestToast());
        assertFalse(X2DState.getInstance()._stateNav._bShow_Nav);

        selectShop(map, 320, 210, "味之家餐厅");
        click(map, R.id.linear_map_start);
        // Row 2 has no target on F1 and only toasts. Row 0 routes from the start to the target at
        // (900,330), stored as the other position with type 2 and floor F1.
        pick(map, R.id.id_map_ui_quicksrv_list, 2);
        assertEquals("该层没有找到搜索目标", ShadowToast.getTextOfLatestToast());
        pick(map, R.id.id_map_ui_quicksrv_list, 0);
        x2DStatePos pos = X2DState.getInstance()._statePos;
        assertTrue(X2DState.getInstance()._stateNav._bShow_Nav);
        assertEquals(2, pos._type_Other);
        assertEquals("F1", pos._strFloor_Other);
        assertEquals(new PointF(900, 330), pos._pos_Other);
        assertEquals(new PointF(320, 210), X2DState.getInstance()._stateNav._data.get(1).getFirst());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void dotWalksAShorterRouteMadeAfterTheMapIsOpenedAgain() throws Exception {
        MapActivity map = openMall();
        x2DStateNav nav = X2DState.getInstance()._stateNav;
        selectShop(map, 320, 210, "味之家餐厅");
        click(map, R.id.linear_map_start);
        // The quick route runs from (320,210) to (900,330), so the walking dot passes x 700
        // partway along it.
        pick(map, R.id.id_map_ui_quicksrv_list, 0);
        // The dot walks on the route's own timer; the map is opened again once it is past the route's fourth turn.
        TestSupport.waitUntil(() -> nav._ptAnim.x > 700);
        // Routing to the shop at (420,210) on the same floor after reopening gives a five-point
        // route; seeing the dot below x 421 shows that it walks this route rather than carrying on
        // from beyond 700 on the old one.
        map = openMall();
        selectShop(map, 320, 210, "味之家餐厅");
        click(map, R.id.linear_map_start);
        selectShop(map, 420, 210, "潮流服饰");
        click(map, R.id.linear_map_end);
        assertEquals(5, nav._data.get(1).size());
        TestSupport.waitUntil(() -> nav._ptAnim.x < 421);
    }

    @Test
    public void searchedShopIsSelectedOnItsFloor() throws Exception {
        MapActivity map = openMall();
        // The map sets SEARCH_CONDITION in the request. The shop found is 10121 at (260,330) on
        // F2, the route end used above, so the map switches floors to select it.
        assertTrue(search(map, "数码").getBooleanExtra(SearchDestinationActivity.SEARCH_CONDITION, false));
        assertEquals("10121", X2DState.getInstance()._statePos._strID_Select);
        assertEquals(new PointF(260, 330), X2DState.getInstance()._statePos._pos_Select);
        assertEquals("F2", MapManager.getInstance().getCurrentFloor());

        // The second search selects 10122 on F1, moving the map back from F2.
        search(map, "鲜果");
        assertEquals("10122", X2DState.getInstance()._statePos._strID_Select);
        assertEquals("F1", MapManager.getInstance().getCurrentFloor());
    }

    @Test
    public void parkInfoRemembersTheSpaceAndOpensTheCarParkMapAtTheCar() throws Exception {
        MapActivity map = openMall();
        // Menu item 2 opens ParkInfoActivity.
        shadowOf(map).clickMenuItem(2);
        Intent parkIntent = nextStarted();
        assertEquals(ParkInfoActivity.class.getName(), parkIntent.getComponent().getClassName());
        ParkInfoActivity park = Robolectric.buildActivity(ParkInfoActivity.class, parkIntent).setup().get();
        EditText space = (EditText) park.findViewById(R.id.et_park_num);
        // Spaces are typed as floor.number; an unknown space only toasts, and a known one is saved
        // and shown with the floor in capitals.
        space.setText("b2.999");
        click(park, R.id.btn_park_save);
        assertEquals("没有找到该车位", ShadowToast.getTextOfLatestToast());
        space.setText("b2.009");
        click(park, R.id.btn_park_save);
        assertEquals("您的车停在B2层009号车位", text(park, R.id.tv_park_info));

        // The park map button finishes the park screen and starts MapActivity with MAPTYPE 1,
        // which opens the car-park map at B2 with the car dot at (560,570).
        click(park, R.id.btn_park_map);
        assertTrue(park.isFinishing());
        Intent carPark = nextStarted();
        assertEquals(1, carPark.getIntExtra(MapActivity.MAPTYPE, 0));
        MapActivity carMap = Robolectric.buildActivity(MapActivity.class, carPark).setup().get();
        idle();
        assertEquals("海湾城购物中心停车场地图", carMap.getTitle().toString());
        assertEquals("B2", X2DState.getInstance()._strCurFloorName);
        x2DStatePos pos = X2DState.getInstance()._statePos;
        assertTrue(pos._bShow_DotParkCar);
        assertEquals("B2", pos._strFloor_ParkCar);
        assertEquals(new PointF(560, 570), pos._pos_ParkCar);
    }

    @Test
    public void carParkSearchFindsTheSpaceAndLeadsFromTheCarToAShopUpstairs() throws Exception {
        // The controller is kept so the mall map can be paused and resumed after the car-park map
        // finishes.
        ActivityController<MapActivity> mall = openMallController();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class)
                .putExtra(MapActivity.MAPTYPE, 1).putExtra(MapActivity.SHOWFLOOR, "B2");
        MapActivity carMap = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        // The default of true is passed so that reading false proves the map set SEARCH_CONDITION
        // to false for a space number; the unknown space toasts.
        assertFalse(search(carMap, "b2.999").getBooleanExtra(SearchDestinationActivity.SEARCH_CONDITION, true));
        assertEquals("没有搜索到输入的车位号", ShadowToast.getTextOfLatestToast());
        // Space b2.005 places the car at (560,265) on B2.
        search(carMap, "b2.005");
        assertEquals("B2", X2DState.getInstance()._statePos._strFloor_ParkCar);
        assertEquals(new PointF(560, 265), X2DState.getInstance()._statePos._pos_ParkCar);

        // A shop search on the car-park map routes from the car; B2's leg is keyed -2 and the
        // shop's floor 2.
        search(carMap, "数码");
        x2DStateNav nav = X2DState.getInstance()._stateNav;
        assertEquals("[-2, 2]", nav._data.keySet().toString());
        assertEquals(new PointF(560, 265), nav._data.get(-2).getFirst());
        assertEquals(new PointF(260, 330), nav._data.get(2).getLast());

        // The lift board finishes the car-park map; pausing and resuming the mall activity brings
        // it back at F2, the route's upper floor.
        liftBoard(carMap, R.id.view_maskElevator1);
        assertTrue(carMap.isFinishing());
        mall.pause().resume();
        idle();
        assertEquals("F2", X2DState.getInstance()._strCurFloorName);
        // The lift board going down starts the car-park map again, opened at B2.
        liftBoard(mall.get(), R.id.view_maskElevator0);
        Intent back = nextStarted();
        assertEquals(1, back.getIntExtra(MapActivity.MAPTYPE, 0));
        assertEquals("B2", back.getStringExtra(MapActivity.SHOWFLOOR));
    }

    @Test
    public void routeOverThreeLiftsChangesLiftOnEachFloorItReaches() throws Exception {
        // Floors 1 to 4 of a mall whose lifts stop at two floors each: A at 1 and 2, B at 2 and 3,
        // C at 3 and 4. Each lift is linked to the floor's hall h.
        List<String> nodes = new ArrayList<>();
        // Each floor gets its lift nodes at x = lift × 100, y 100, each linked to hall h at (0,0)
        // by distance 100. For example, floor 2 gets A at (100,100), B at (200,100), and h linked
        // to both.
        for (int f = 1; f <= 4; f++) {
            List<String> hall = new ArrayList<>();
            for (int lift = 1; lift <= 3; lift++) {
                if (f == lift || f == lift + 1) {
                    char id = (char) ('A' + lift - 1);
                    nodes.add("{i:'" + id + "',f:'" + f + "',x:" + lift * 100 + ",y:100,l:[{i:'h',d:100}]}");
                    hall.add("{i:'" + id + "',d:100}");
                }
            }
            nodes.add("{i:'h',f:'" + f + "',x:0,y:0,l:[" + String.join(",", hall) + "]}");
        }
        MapManager manager = MapManager.getInstance();
        MapNavigation navigation = new MapNavigation();
        // Nodes go from JSON to a grid node list and then into a per-floor map on a fresh
        // MapNavigation; lifts are given by key and the floors they serve.
        navigation.setMallLists(manager.separateNodeDataIntoFloorMap(manager.toGridNodeList("[" + String.join(",", nodes) + "]")));
        navigation.setLifts(manager.getLiftInfo(new StringBuffer("[{k:'A',e:'1,2'},{k:'B',e:'2,3'},{k:'C',e:'3,4'}]")));
        // The route runs from (50,50) on floor 1 to (150,50) on floor 4. On floor 3 it must enter
        // at lift B (200,100) and leave by lift C (300,100), since no lift spans more than two
        // floors.
        LinkedHashMap<Integer, LinkedList<PointF>> route =
                navigation.findShortestPath("1", new PointF(50, 50), "4", Collections.singletonList(new PointF(150, 50)));
        // Sets the shared NodelinkStraight singleton to MapManager's grid map after this
        // standalone mall is used.
        NodelinkStraight.getInstance().setMallLists(manager.mGridMap);
        assertEquals("[1, 2, 3, 4]", route.keySet().toString());
        assertEquals(new PointF(200, 100), route.get(3).getFirst());
        assertEquals(new PointF(300, 100), route.get(3).getLast());
        assertEquals(new PointF(150, 50), route.get(4).getLast());
    }
}
