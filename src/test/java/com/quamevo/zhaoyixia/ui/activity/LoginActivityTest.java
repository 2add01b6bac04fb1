/*
 * Drives the login screen against the test server. A correct phone and password finish the screen
 * with RESULT_OK and save the user in three places: the preferences' current id, App's current
 * user and the local user table. An empty phone or an empty password is refused with a toast
 * before anything is sent, and the loading layer stays hidden. A wrong password is refused after
 * the server replies, and nothing is stored. setUp clears App's current user before building the
 * screen, so every test starts logged out.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.quamevo.zhaoyixia.App;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.TestSupport;
import com.quamevo.zhaoyixia.bean.dao.User;
import com.quamevo.zhaoyixia.db.UserDbReader;
import com.quamevo.zhaoyixia.prefs.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // Clearing the current user here is what lets the wrong-password case assert that it is
        // still null afterwards.
        App.getInstance().updateUser(null);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void clickLogin() {
        login.findViewById(R.id.btn_login).performClick();
        // Running the main looper's pending tasks makes the toasts and view changes caused by the
        // click visible before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theRightPasswordLogsInAndSavesTheUser() throws Exception {
        User user = TestSupport.register("13960001");
        login.edtPhone.setText("13960001");
        // The login succeeds with "123456" after register(phone), so the tests rely on that being
        // the registered password.
        login.edtPassword.setText("123456");
        clickLogin();

        TestSupport.waitUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        long id = user.getUserId();
        assertEquals(id, AppPreferences.getInstance().getCurrentLoginUserId());
        assertEquals(id, (long) App.getInstance().getCurrentUser().getUserId());
        assertEquals(id, (long) new UserDbReader().getUser(id).getUserId());
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() throws Exception {
        TestSupport.register("13960002");
        clickLogin();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        login.edtPhone.setText("13960002");
        clickLogin();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, login.layoutLoading.getVisibility());

        login.edtPassword.setText("654321");
        // Clicked without idling, so the loading layer can be seen as VISIBLE before the server's
        // reply hides it again.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(View.VISIBLE, login.layoutLoading.getVisibility());
        TestSupport.waitUntil(() -> login.layoutLoading.getVisibility() == View.GONE);
        assertFalse(login.isFinishing());
        // The refusal text is looked up among the window's views, not as a toast.
        assertNotNull(TestSupport.findText(login.getWindow().getDecorView(), "密码错误"));
        // No id is saved: the preference still reads 0, and App keeps no current user.
        assertEquals(0, AppPreferences.getInstance().getCurrentLoginUserId());
        assertNull(App.getInstance().getCurrentUser());
    }
}
