/*
 * Drives the app under Robolectric as one scripted session. It first registers two users on the
 * stub server, has one publish a share and follow the other, then launches the splash screen and
 * steps through screens by clicking views, tapping the map and waiting on the main looper. A stack
 * of ActivityControllers mirrors the back stack: awaitNext pushes each screen the top one starts,
 * and back and awaitFinish pop it. idle and settle advance the looper clock in 100 ms steps while
 * sleeping briefly in real time, so network threads can post their replies. snapshot draws the top
 * screen to a numbered PNG.
 */
package com.quamevo.zhaoyixia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.galdavel.x2dmap.state.X2DState;
import com.quamevo.zhaoyixia.bean.dao.User;
import com.quamevo.zhaoyixia.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import br.com.dina.ui.widget.UITableView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): launches the app as Android does, under Robolectric as the host,
 * with the backend stand-in running. The app goes its own way from the launcher; where it waits
 * for a person, this plays one: through the guide to the main screen, logs in, opens the feed, a
 * share's detail, where it likes the share, the user centre with its fans and notices, which it
 * puts in delete mode, the malls nearby and a mall's indoor map, where it changes floors and opens
 * a shop from the map. Each screen reached is printed and drawn to a PNG in target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * The head of the deque is the screen in front; every step reaches screens through top(), so
     * the stack must not be empty once the splash screen is pushed.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /**
     * Counts snapshots so file names sort in the order taken; for example, the first is
     * 1-SplashActivity.png.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        System.out.println("server stand-in at " + TestSupport.startServer());
        // Someone who already uses the app has shared something.
        User neighbour = TestSupport.register("13700000001");
        TestSupport.upload("/zhaoyixia/userShare/publish", "uploadfile0", new File("stubs/server/files/shop.png"),
                "userId", String.valueOf(neighbour.getUserId()), "sharesContent", "海湾城新开的茶饮店不错", "marketId", "314",
                "address", "海湾城购物中心", "longitude", "113.93", "latitude", "22.54");
        User me = TestSupport.register("13700000002");
        // follow(from, to) makes from a fan of to, so the neighbour appears among this user's fans
        // later on.
        TestSupport.follow(neighbour, me);

        // setup() takes the activity through create, start and resume before it is pushed.
        screens.push(Robolectric.buildActivity(SplashActivity.class).setup());
        snapshot();
        awaitNext();                        // the splash timer opens the guide
        click(R.id.btn_sc_guide_ok);        // the guide's button opens the main screen
        awaitNext();

        click(R.id.rb_user_center);
        snapshot();
        click(R.id.tv_login);
        awaitNext();
        ((EditText) top().findViewById(R.id.edt_phone)).setText("13700000002");
        ((EditText) top().findViewById(R.id.edt_password)).setText("123456");
        click(R.id.btn_login);
        awaitFinish();                      // logged in: back to the main screen
        click(R.id.rb_home);
        // ListView.getCount includes header and footer views, so this waits for more than two
        // entries in all; feed is looked up again each round because the pager's shown page can
        // change.
        idle("the feed's shares", () -> feed(top().getWindow().getDecorView()).getCount() > 2);
        snapshot();
        ListView feed = feed(top().getWindow().getDecorView());
        // The first adapter position after the headers is the first real share; for example, with
        // one header it is position 1, passed as both position and id.
        int row = feed.getHeaderViewsCount();
        feed.performItemClick(feed.getAdapter().getView(row, null, feed), row, row);
        awaitNext();                        // a share's detail
        ListView detail = (ListView) top().findViewById(R.id.lv_social_multi_image_container);
        // Selecting the last entry scrolls the list to its bottom; settle then lets the layout
        // run.
        detail.setSelection(detail.getCount() - 1);
        settle();
        snapshot();                         // its likes, below the photos
        // Kept only for an identity check: the wait below ends when the view found under this id
        // is a different object.
        View like = top().findViewById(R.id.praise_like_user_by_id);
        click(R.id.praise_like_user_by_id);
        idle("the like", () -> top().findViewById(R.id.praise_like_user_by_id) != like);
        snapshot();                         // liked: the likes are drawn again, with a new button
        back();
        click(R.id.rb_user_center);
        snapshot();
        click(R.id.tv_fans);
        awaitNext();                        // the user's fans: the neighbour follows them
        back();
        ((UITableView) top().findViewById(R.id.ui_table_view_menu)).getItemContainer(1).performClick();
        awaitNext();                        // the notice of that follow
        // Fires the options menu item whose id is Menu.FIRST + 1 through the shadow, without
        // opening the menu.
        shadowOf(top()).clickMenuItem(Menu.FIRST + 1);
        settle();
        snapshot();                         // delete mode
        back();

        click(R.id.rb_home);
        click(R.id.iv_head_social_position);
        awaitNext();                        // the malls nearby
        MapView mapView = (MapView) top().findViewById(R.id.bmapView);
        BaiduMap map = mapView.getMap();
        idle("the malls' markers", () -> !map.getMarkers().isEmpty());
        snapshot();
        // Converts the first marker's geographic position to a pixel on the map view, so the tap
        // lands on that marker wherever the map is centred.
        Point mall = map.toScreenLocation(map.getMarkers().get(0).getPosition());
        TestSupport.tap(mapView, mall.x, mall.y);   // a finger taps the first mall's dot
        idle("the mall's window", () -> top().findViewById(R.id.map_pop_info_id) != null);
        snapshot();
        click(R.id.map_pop_info_id);
        awaitNext();                        // the mall's indoor map
        // Polls the map data singleton's load flag, which the idle loop can only see change while
        // real time passes.
        idle("the mall's map to load", () -> com.quamevo.zhaoyixia.map.MapDataIF.getInstance()._isLoadOk);
        snapshot();
        click(R.id.tv_floorBtn);            // the floor list: up to F2
        // The floor list is looked up once and reused after the second floor-button click.
        ListView floors = (ListView) top().findViewById(R.id.id_map_ui_floor_listview);
        floors.performItemClick(floors.getAdapter().getView(0, null, floors), 0, 0);
        settle();
        snapshot();
        click(R.id.tv_floorBtn);            // back to F1, where a finger taps a shop
        floors.performItemClick(floors.getAdapter().getView(1, null, floors), 1, 1);
        // Passes the fixed map-space point through the map state's current transform; the result
        // is used as the touch view's own coordinates, which tap expects.
        PointF at = X2DState.getInstance()._stateTransform.getSrcPosFromMapPos(new PointF(320, 210));
        View touch = top().findViewById(R.id.view_touch);
        TestSupport.tap(touch, at.x, at.y);
        idle("the tapped shop's panel", () -> top().findViewById(R.id.relayout_shop_info).isShown());
        snapshot();
        click(R.id.relayout_shop_info);
        awaitNext();                        // the shop's page
    }

    /** The share list on the page of the home screen's pager that is on the screen. */
    private static ListView feed(View view) {
        // getGlobalVisibleRect is false for a view with no part on screen, so lists on pager pages
        // moved off to the side are skipped and the shown page's list wins.
        if (view.getId() == R.id.xlv_social_share && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return (ListView) view;
        }
        // Depth-first search: the first match in child order is returned, and null when no list
        // with that id is visible.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = feed(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private Activity top() {
        return screens.peek().get();
    }

    private void click(int id) {
        top().findViewById(id).performClick();
        // 300 ms of looper time lets delayed or posted work that the click queued run before the
        // next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Runs the app until the condition holds, for up to 60 s of real time, whatever the machine's speed. */
    private void idle(String what, Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock, so slow machines get the same real budget. Each round
        // advances the looper 100 ms and sleeps 20 ms so background threads can deliver results,
        // which is about 3000 rounds at most if the check is quick.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Runs the app for 10 s of its own time, for what a screen loads on its own. */
    private void settle() throws Exception {
        // 100 rounds of 100 ms give 10 s of looper time, while the 20 ms sleeps add about 2 s of
        // real time for background work.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Waits for the screen on top to start another, opens it and draws it. */
    private void awaitNext() throws Exception {
        // A one-element array lets the lambda hand back the intent; getNextStartedActivity removes
        // it from the shadow's queue, so each started intent is consumed once.
        Intent[] next = new Intent[1];
        idle("a screen opened by " + top().getClass().getSimpleName(),
                () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        ActivityController<? extends Activity> leaving = screens.peek();
        // A screen that finished itself when starting the next one is destroyed and dropped;
        // otherwise it is only paused and stays below, as on a back stack.
        if (leaving.get().isFinishing()) screens.pop().pause().stop().destroy();
        else leaving.pause();
        Class<? extends Activity> screen = shadowOf(next[0]).getIntentClass().asSubclass(Activity.class);
        // The activity is built with the captured intent, so its extras reach it.
        screens.push(Robolectric.buildActivity(screen, next[0]).setup());
        settle();
        snapshot();
    }

    private void awaitFinish() throws Exception {
        // Waits for the activity to finish itself; back() then removes it without pressing back
        // again.
        idle(top().getClass().getSimpleName() + " to finish", () -> top().isFinishing());
        back();
    }

    private void back() {
        // Back is pressed only on a screen that is not already finishing. Either way the screen is
        // destroyed and popped and the one below is resumed, so at least two screens must be on
        // the stack.
        if (!top().isFinishing()) top().onBackPressed();
        screens.pop().pause().stop().destroy();
        screens.peek().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void snapshot() throws Exception {
        Activity activity = top();
        View view = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, so a decor view not yet laid out
        // gets a 1 by 1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The counter is incremented before use, so numbering starts at 1.
        File file = new File(dir, ++shots + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getClass().getSimpleName() + " -> " + file);
    }
}
