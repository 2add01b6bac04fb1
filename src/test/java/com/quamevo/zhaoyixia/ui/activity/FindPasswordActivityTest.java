/*
 * Tests password recovery end to end. The test opens LoginActivity, follows its find-password link
 * and requests a code for the registered phone, reading the sent code from log entries under the
 * tag onSuccess. It submits a wrong code, then the right one, each through menu item 2, and
 * finally checks the new and old passwords against the login endpoint. waitFor advances the main
 * looper's clock while polling, because the screen finishes after a delay.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.TestSupport;
import com.quamevo.zhaoyixia.util.CryptoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    /** Waits while the main looper's clock moves on, so delayed work (finishDelayed) runs. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each poll moves the looper clock on 100 ms, so work delayed by d ms runs after about d /
        // 100 polls.
        TestSupport.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }

    private static int loginCode(String phone, String password) throws Exception {
        // Sends the phone and the MD5 hex of the password as JSON and returns resultCode from the
        // reply.
        return JSON.parseObject(TestSupport.call("POST", "/app/user/login", "{\"userPhone\":\"" + phone
                + "\",\"userPwd\":\"" + CryptoUtils.md5AndHex(password) + "\"}")).getIntValue("resultCode");
    }

    @Test
    public void theSentCodeSetsANewPasswordThatLogsIn() throws Exception {
        TestSupport.register("13960005");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_find_password).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class, next).setup().get();

        find.edtUserName.setText("13960005");
        find.btnCountDown.performClick();
        // The countdown button is disabled as soon as the click is handled.
        assertFalse(find.btnCountDown.isEnabled());
        TestSupport.waitUntil(() -> !ShadowLog.getLogsForTag("onSuccess").isEmpty());
        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("onSuccess");
        // The code is taken from the last entry under onSuccess, so the newest code is used when
        // more than one was logged.
        String code = sent.get(sent.size() - 1).msg;

        // Appending a digit makes the code wrong: the error text must appear and the screen must
        // stay open.
        find.edtCode.setText(code + "1");
        find.edtNewPwd.setText("newpass1");
        shadowOf(find).clickMenuItem(2);
        View content = find.findViewById(android.R.id.content);
        waitFor(() -> TestSupport.findText(content, "验证码错误或已过期") != null);
        assertFalse(find.isFinishing());

        find.edtCode.setText(code);
        shadowOf(find).clickMenuItem(2);
        // With the right code the screen finishes after its delay, which only runs because waitFor
        // advances the clock.
        waitFor(find::isFinishing);
        // The new password must give 9001 and the earlier password 123456 must give 9002, showing
        // the reset replaced the old password.
        assertEquals(9001, loginCode("13960005", "newpass1"));
        assertEquals(9002, loginCode("13960005", "123456"));
    }
}
