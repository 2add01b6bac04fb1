/*
 * Exercises the main screen. The tab radio buttons switch the visible fragment between home and
 * the user centre, and two other buttons start SaoActivity and YaoActivity. The tests also cover
 * three other behaviours. Leaving takes a second back press within the reset time. A newer version
 * on the server brings up a download prompt. A second tap on home while home is already shown
 * posts a RefreshEvent on the default EventBus. setUp builds a fresh MainActivity for each test,
 * and tearDown destroys it.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.TestSupport;
import com.quamevo.zhaoyixia.event.RefreshEvent;
import com.quamevo.zhaoyixia.ui.fragment.HomeFragment;
import com.quamevo.zhaoyixia.ui.fragment.UserCenterFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @After
    public void tearDown() {
        // Ends this test's activity, so the next test's setUp starts from a newly built screen.
        controller.destroy();
    }

    /**
     * Finds a tab's fragment by type among those the support fragment manager holds; returns null
     * if no fragment of that type has been added.
     */
    private <T extends Fragment> T tab(Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    private Intent nextStarted() {
        // Each call removes one intent from the application's started-activity queue, so
        // successive calls see successive starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void tabsShowTheirScreensAndScanAndShakeOpenTheirActivities() {
        assertTrue(tab(HomeFragment.class).isVisible());

        main.findViewById(R.id.rb_user_center).performClick();
        assertTrue(tab(UserCenterFragment.class).isVisible());
        assertFalse(tab(HomeFragment.class).isVisible());

        main.findViewById(R.id.rb_home).performClick();
        assertTrue(tab(HomeFragment.class).isVisible());
        assertFalse(tab(UserCenterFragment.class).isVisible());

        main.findViewById(R.id.rb_sao).performClick();
        assertEquals(SaoActivity.class.getName(), nextStarted().getComponent().getClassName());
        main.findViewById(R.id.rb_yao).performClick();
        assertEquals(YaoActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinTheResetTimeLeaves() {
        // The first press only warns with the "press back again" toast.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.main_press_back_again), ShadowToast.getTextOfLatestToast());

        // Waiting 2100 ms lets the reset time pass, so the next press counts as a first press
        // again. The press right after it then finishes the screen: t=0 warn, t=2100 warn again,
        // t=2100 leave.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse(main.isFinishing());

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** The update dialog among the dialogs shown so far, or null. */
    private static Dialog updatePrompt() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (TestSupport.findText(dialog.getWindow().getDecorView(), "检查到新版本") != null) return dialog;
        }
        return null;
    }

    @Test
    public void aNewerVersionOnTheServerShowsTheDownloadPrompt() throws Exception {
        // setUp's start asked the server, whose newest version is the app's own: no prompt.
        for (int i = 0; i < 40; i++) {
            // Forty rounds of settling and 50 ms sleeps, about 2 s in all, give the version reply
            // from setUp's launch time to arrive before asserting no prompt.
            TestSupport.settle();
            Thread.sleep(50);
        }
        assertNull(updatePrompt());

        // With the property set to "2" the test server reports a newer version than the app's; the
        // finally block clears it so later tests see the normal version again.
        System.setProperty("stubserver.version", "2");
        try {
            ActivityController<MainActivity> newer = Robolectric.buildActivity(MainActivity.class).setup();
            TestSupport.waitUntil(() -> updatePrompt() != null);
            Dialog dialog = updatePrompt();
            assertTrue(dialog.isShowing());

            // The download button must start an ACTION_VIEW intent for the apk link and close the
            // prompt.
            TestSupport.findText(dialog.getWindow().getDecorView(), "下载").performClick();
            Intent download = nextStarted();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals("https://downloads.example/app.apk", download.getDataString());
            assertFalse(dialog.isShowing());
            newer.destroy();
        } finally {
            System.clearProperty("stubserver.version");
        }
    }

    /**
     * greenrobot EventBus delivers events to public onEvent methods chosen by parameter type, so
     * this class counts every RefreshEvent posted while it is registered.
     */
    public static class RefreshCounter {
        int count;

        public void onEvent(RefreshEvent event) {
            count++;
        }
    }

    @Test
    public void aQuickSecondTapOnHomeRefreshesTheHomeList() {
        RefreshCounter counter = new RefreshCounter();
        EventBus.getDefault().register(counter);
        try {
            View home = main.findViewById(R.id.rb_home);
            // The screen starts on home, so this tap re-selects it without refreshing (count stays
            // 0); the quick tap after it raises the count to 1.
            home.performClick();
            assertEquals(0, counter.count);
            home.performClick();
            assertEquals(1, counter.count);
        } finally {
            // Unregistering in finally keeps the counter off the shared default bus even when an
            // assert fails.
            EventBus.getDefault().unregister(counter);
        }
    }
}
