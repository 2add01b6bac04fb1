/*
 * Robolectric tests for the scan history screen, run against the test server started before each
 * test. The first test posts scans for two registered users, logs one of them in, opens the screen
 * and checks which rows appear and in what order. The second test points the app at an unreachable
 * server and checks that the pull-to-refresh spinner stops. Both tests find the list by walking
 * the view tree, and the controller field lets tearDown shut down whichever activity a test built.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.TestSupport;
import com.quamevo.zhaoyixia.bean.dao.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall h1600dp screen gives the RecyclerView room to lay out every row at once, because
 * getChildCount only counts rows that have been laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ScanHistoryActivityTest {

    private ActivityController<ScanHistoryActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // The controller is null when a test failed before building the activity; otherwise the
        // activity goes through pause, stop and destroy so it does not outlive the test.
        if (controller != null) controller.pause().stop().destroy();
    }

    private static void scan(User user, String longitude, String latitude) throws Exception {
        TestSupport.call("POST", "/app/scan/shop/", "{\"userId\":\"" + user.getUserId()
                + "\",\"longitude\":\"" + longitude + "\",\"latitude\":\"" + latitude + "\"}");
    }

    /**
     * Depth-first search that returns the first RecyclerView under root, root included, or null
     * when there is none.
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

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void historyListsMyRecognisedScansNewestFirst() throws Exception {
        User me = TestSupport.register("13970041");
        User other = TestSupport.register("13970042");
        // Of the three scans by me, only the first and the last are expected to be listed; the one
        // at 116.4/39.9 is left out, and the other user's scan never appears.
        scan(me, "113.9302", "22.5401");
        scan(me, "116.4", "39.9");
        scan(other, "113.9297", "22.5399");
        scan(me, "113.9418", "22.5329");
        TestSupport.logIn(me);

        controller = Robolectric.buildActivity(ScanHistoryActivity.class).setup();
        RecyclerView list = list(controller.get().getWindow().getDecorView());
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Gives the main looper 100 ms to run queued work such as layout after the adapter has
        // data, so the rows exist as children.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Two rows are expected: the last scan at 113.9418/22.5329 comes first and the first scan
        // comes second.
        assertEquals(2, list.getChildCount());
        View newest = list.getChildAt(0);
        assertEquals("小笼包子铺", text(newest, R.id.tv_shop_name));
        assertEquals("深圳市南山区科苑路88号 科苑天街 小笼包子铺 F2", text(newest, R.id.tv_shop_address));
        assertEquals("味之家餐厅", text(list.getChildAt(1), R.id.tv_shop_name));
        assertEquals("家常粤菜与简餐", text(list.getChildAt(1), R.id.tv_content));
    }

    @Test
    public void aFailedLoadStopsTheSpinner() throws Exception {
        TestSupport.logIn(TestSupport.register("13970043"));
        System.setProperty("zhaoyixia.server", "http://127.0.0.1:1");
        controller = Robolectric.buildActivity(ScanHistoryActivity.class).setup();
        // Assumes the RecyclerView sits directly inside the SwipeRefreshLayout; otherwise the cast
        // fails.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list(controller.get().getWindow().getDecorView()).getParent();
        TestSupport.waitUntil(() -> !refresh.isRefreshing());
    }
}
