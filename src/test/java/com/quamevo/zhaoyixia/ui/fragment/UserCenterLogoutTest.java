/*
 * Drives the logout button of UserCenterFragment inside a Robolectric MainActivity and checks what
 * logout leaves behind. After logout, the stored login user id must be 0 and App must have no
 * current user. The follow refresh time, written into the preferences file before MainActivity is
 * built, must be gone. The next started activity must be LoginActivity. The user is registered and
 * logged in through TestSupport, against the server it starts.
 */
package com.quamevo.zhaoyixia.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quamevo.zhaoyixia.App;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.TestSupport;
import com.quamevo.zhaoyixia.bean.dao.User;
import com.quamevo.zhaoyixia.prefs.AppPreferences;
import com.quamevo.zhaoyixia.ui.activity.LoginActivity;
import com.quamevo.zhaoyixia.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserCenterLogoutTest {

    @Test
    public void logoutForgetsTheUserAndOpensTheLogin() throws Exception {
        TestSupport.startServer();
        User user = TestSupport.logIn(TestSupport.register("13960009"));
        SharedPreferences refresh = RuntimeEnvironment.getApplication()
                .getSharedPreferences("ZHAOYIXIA_PREFERENCES_DATABASE", Context.MODE_PRIVATE);
        refresh.edit().putString("refresh_time_follow", "10:00").commit();

        // setup() takes the activity through create, start, resume and visible, so its views and
        // fragments exist before the tab is clicked.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.rb_user_center).performClick();
        UserCenterFragment center = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserCenterFragment) center = (UserCenterFragment) f;
        }
        // If no UserCenterFragment was found, center is still null and the test fails here with a
        // NullPointerException.
        View logout = center.getView().findViewById(R.id.btn_logout);
        // performClick runs the listener even on a hidden view, so visibility is asserted on its
        // own.
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();

        assertEquals(0, AppPreferences.getInstance().getCurrentLoginUserId());
        assertNull(App.getInstance().getCurrentUser());
        assertFalse(refresh.contains("refresh_time_follow"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        controller.destroy();
    }
}
