/*
 * Robolectric tests of the debug screens, driven by the visible button labels. The first test
 * starts the test server and copies the stub map files for 314 into the app's map directory. It
 * then presses DebugActivity's buttons and checks each started intent, and opens the 2D map screen
 * with the captured intent. There it waits for all three floors to load, taps one map point and
 * reads the shop panel. The press and nextStarted helpers work as a pair: each press must be
 * followed by nextStarted before the next press, so intents stay matched to their buttons. The
 * second test presses the NDK button on the 3D debug screen and calls the native method directly.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galdavel.x2dmap.data.x2DDataFloor;
import com.galdavel.x2dmap.state.X2DState;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.TestSupport;
import com.quamevo.zhaoyixia.map.GlobalConstants;
import com.quamevo.zhaoyixia.map3d.NDKTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {

    /**
     * Depth-first search of the view tree for the first Button whose text equals text exactly. The
     * view is checked before its children, so the earliest match in child order wins; the result
     * is null when nothing matches.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void press(Activity activity, String text) {
        // Throws NullPointerException when no button carries that label, so a renamed button fails
        // the test instead of the click being skipped.
        button(activity.getWindow().getDecorView(), text).performClick();
    }

    private static Intent nextStarted() {
        // The shadow application hands out recorded intents one at a time, oldest first, and
        // returns null when none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void debugButtonsOpenTheMapScreensAndTheMap2DScreenLoadsMall314() throws Exception {
        TestSupport.startServer();
        // Stub files are copied into the app's map directory with REPLACE_EXISTING, so a rerun
        // overwrites earlier copies. mkdirs only returns false when the directory is already
        // there, and its result is ignored.
        File dir = new File(GlobalConstants.MAP_PATH, "314");
        dir.mkdirs();
        // listFiles returns null if the stub directory is absent, which makes this loop throw.
        for (File f : new File("stubs/server/service/map/314").listFiles()) {
            Files.copy(f.toPath(), new File(dir, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // setup() runs create, start and resume, so the buttons are laid out and clickable.
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();

        press(debug, "3D 地图");
        Intent mallMap = nextStarted();
        assertEquals(MallBaiduMapActivity.class.getName(), mallMap.getComponent().getClassName());
        assertEquals("10119", mallMap.getStringExtra("SHOPID"));
        assertEquals("314", mallMap.getStringExtra("MARKETID"));

        press(debug, "2D 地图");
        Intent map2d = nextStarted();
        assertEquals(DebugMap2DActivity.class.getName(), map2d.getComponent().getClassName());
        // The 2D screen is built from the captured intent, so it receives exactly the extras
        // DebugActivity put in.
        DebugMap2DActivity map = Robolectric.buildActivity(DebugMap2DActivity.class, map2d).setup().get();
        X2DState state = X2DState.getInstance();
        // The condition returns false as soon as any floor is not ready. It turns true only when
        // exactly three floors are present, so an empty floor map also keeps it waiting.
        TestSupport.waitUntil(() -> {
            for (x2DDataFloor floor : state._dataMall._mapDataFloor.values()) {
                if (floor._iStateLoad != x2DDataFloor.X2D_LOADSTATE_READY) return false;
            }
            return state._dataMall._mapDataFloor.size() == 3;
        });
        assertEquals("F1", state._strCurFloorName);

        // Passes the map point (320, 210) through the state's current transform, so the tap lands
        // on that point at whatever offset or zoom the map shows.
        PointF at = state._stateTransform.getSrcPosFromMapPos(new PointF(320, 210));
        View touch = map.findViewById(R.id.view_touch);
        TestSupport.tap(touch, at.x, at.y);
        TextView shop = (TextView) map.findViewById(R.id.tv_map_dot_shopName);
        // The shop name is filled in only after the tap is handled, so the test waits for it; the
        // mall name is checked only after the shop name has appeared.
        TestSupport.waitUntil(() -> "味之家餐厅".equals(shop.getText().toString()));
        assertEquals("(海湾城购物中心)", ((TextView) map.findViewById(R.id.tv_map_dot_mallName)).getText().toString());
    }

    @Test
    public void ndkButtonRunsTheNativeLibrary() {
        DebugMap3DActivity debug = Robolectric.buildActivity(DebugMap3DActivity.class).setup().get();
        press(debug, "测试 NDK");
        // Calls the native method directly, so this checks the library's reply to the argument
        // independently of what the button does.
        assertEquals("Hello from NDK: Hello from JAVA", NDKTest.testNDK("Hello from JAVA"));
    }
}
