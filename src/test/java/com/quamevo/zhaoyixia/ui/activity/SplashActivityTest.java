/*
 * Tests the splash screen's two paths. On a first launch, the splash must start the guide after at
 * least three seconds of uptime and then finish itself. On a later launch, with a user already
 * stored, it must make that user current and report the app's position so the server holds it. It
 * must then start the main screen.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.quamevo.zhaoyixia.App;
import com.quamevo.zhaoyixia.TestSupport;
import com.quamevo.zhaoyixia.bean.FollowerBean;
import com.quamevo.zhaoyixia.bean.dao.User;
import com.quamevo.zhaoyixia.db.UserDbSaver;
import com.quamevo.zhaoyixia.prefs.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void firstLaunchOpensTheGuideAfterThreeSeconds() {
        long start = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next;
        // Idles the main looper in 100 ms steps until an activity has been started, so the loop
        // waits exactly as long as the splash needs.
        while ((next = nextStarted()) == null) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The splash animations move the clock on while they run, so the wait is measured.
        assertTrue(SystemClock.uptimeMillis() - start >= 3000);
        assertEquals(ZhaoyixiaGuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchReportsTheStoredUserAndOpensTheMainScreen() throws Exception {
        User stored = TestSupport.register("13800000001");
        // The user is saved locally first so the splash can find and restore it.
        new UserDbSaver().saveUser(stored);
        // Called before the splash is built; the test then expects the splash not to take the
        // first-launch path.
        AppPreferences.getInstance().isFirstTimeLaunch();
        App.longitude = 113.9;
        App.latitude = 22.5;

        Robolectric.buildActivity(SplashActivity.class).setup();
        // The stored user must become the current user, matched by id.
        TestSupport.waitUntil(() -> App.getInstance().getCurrentUser() != null
                && stored.getUserId().equals(App.getInstance().getCurrentUser().getUserId()));
        // The report leaves the user's position on the server, where other users see it.
        TestSupport.waitUntil(() -> {
            // Searches by the stored alias and checks the latitude of the entry with the stored
            // id; other users may share the alias, so the id picks the right entry.
            for (FollowerBean user : JSON.parseArray(TestSupport.data(TestSupport.call("POST", "/app/user/search/",
                    "{\"userAlias\":\"" + stored.getUserAlias() + "\"}")), FollowerBean.class)) {
                if (user.getUserId().equals(String.valueOf(stored.getUserId()))) return user.getUserLatitude() == 22.5;
            }
            return false;
        });
        // Three seconds of idle time let the splash's delay run out before the main screen is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
