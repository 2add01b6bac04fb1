/*
 * Tests the change-password screen. open starts the test server, registers a user and logs them in
 * with password "123456", then builds the screen. enter fills the old-password and both
 * new-password fields and presses menu item 2. A change is confirmed by logging in through the
 * server directly and by the local user row holding the new password's MD5 hex. Empty, mismatched,
 * short and unchanged entries only set field errors and leave the server's password as it was. A
 * wrong old password is refused by the server with a snackbar.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.quamevo.zhaoyixia.App;
import com.quamevo.zhaoyixia.TestSupport;
import com.quamevo.zhaoyixia.bean.dao.User;
import com.quamevo.zhaoyixia.db.UserDbReader;
import com.quamevo.zhaoyixia.util.CryptoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {

    private ModifyPasswordActivity open(String phone) throws Exception {
        // This class has no @Before, so each test starts the server here.
        TestSupport.startServer();
        User user = TestSupport.logIn(TestSupport.register(phone));
        return Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
    }

    private static void enter(ModifyPasswordActivity modify, String old, String new1, String new2) {
        modify.edtOldPwd.setText(old);
        modify.edtNewPwd1.setText(new1);
        modify.edtNewPwd2.setText(new2);
        shadowOf(modify).clickMenuItem(2);
    }

    private static int loginCode(String phone, String password) throws Exception {
        // Sends the password hashed with CryptoUtils.md5AndHex and returns the reply's resultCode;
        // the tests expect 9001 where the password now works and 9002 where it no longer does.
        return JSON.parseObject(TestSupport.call("POST", "/app/user/login", "{\"userPhone\":\"" + phone
                + "\",\"userPwd\":\"" + CryptoUtils.md5AndHex(password) + "\"}")).getIntValue("resultCode");
    }

    @Test
    public void theNewPasswordIsStoredAndLogsIn() throws Exception {
        ModifyPasswordActivity modify = open("13960007");
        enter(modify, "123456", "newpass2", "newpass2");
        TestSupport.waitUntil(() -> {
            // Each poll advances the looper by 100 ms, so work the screen posts with a delay after
            // the reply can run and finish it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return modify.isFinishing();
        });
        assertEquals(9001, loginCode("13960007", "newpass2"));
        assertEquals(9002, loginCode("13960007", "123456"));
        long id = App.getInstance().getCurrentUser().getUserId();
        assertEquals(CryptoUtils.md5AndHex("newpass2"), new UserDbReader().getUser(id).getUserPwd());
    }

    @Test
    public void aWrongOldPasswordIsRefusedByTheServer() throws Exception {
        ModifyPasswordActivity modify = open("13960009");
        enter(modify, "guessed1", "newpass5", "newpass5");
        TestSupport.waitUntil(() -> {
            TestSupport.settle();
            Snackbar shown = SnackbarManager.getCurrentSnackbar();
            // The wait stops on either outcome, so a screen that finishes by mistake fails the
            // assert below instead of timing out.
            return modify.isFinishing() || shown != null && "旧密码错误".contentEquals(shown.getText());
        });
        assertFalse(modify.isFinishing());
        assertEquals(9001, loginCode("13960009", "123456"));
    }

    @Test
    public void emptyMismatchedShortAndUnchangedPasswordsAreRefused() throws Exception {
        ModifyPasswordActivity modify = open("13960008");
        enter(modify, "", "newpass3", "newpass3");
        // The checks are expected one field at a time: empty old password first, then mismatch,
        // then length, then equal to the old one.
        assertEquals("旧密码不能为空！", modify.edtOldPwd.getError().toString());
        enter(modify, "123456", "newpass3", "newpass4");
        assertEquals("两次输入的密码不一致！", modify.edtNewPwd2.getError().toString());
        enter(modify, "123456", "abc", "abc");
        // "abc" has 3 characters, fewer than the 6 required, so the error lands on the first
        // new-password field.
        assertEquals("密码长度最少为6位！", modify.edtNewPwd1.getError().toString());
        enter(modify, "123456", "123456", "123456");
        assertEquals("新密码不能与旧密码相同!", modify.edtNewPwd2.getError().toString());

        // A second of looper time lets any posted work run; the screen still must not finish, and
        // the server still accepts "123456".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(modify.isFinishing());
        assertEquals(9001, loginCode("13960008", "123456"));
    }
}
