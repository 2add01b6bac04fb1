/*
 * Walks through the registration flow from the login screen, the input checks on each registration
 * screen, and the terms link. Each screen is built from the Intent the previous one started for a
 * result, so the extras carry the phone number and the code forward. Results are then fed back
 * from the innermost screen outward, and each screen finishes in turn. Finally, a login call
 * through the HTTP API shows that the account was stored on the server.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quamevo.zhaoyixia.App;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.TestSupport;
import com.quamevo.zhaoyixia.prefs.AppPreferences;
import com.quamevo.zhaoyixia.ui.common.WebviewActivity;
import com.quamevo.zhaoyixia.util.CryptoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterPhoneActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // Clears any user left logged in by an earlier test, so the later id checks only see the
        // newly registered user.
        App.getInstance().updateUser(null);
    }

    /**
     * Builds the Intent that the code and password screens read: the phone number and the expected
     * code under ver_code. This lets each screen be tested without the screens before it.
     */
    private static Intent extras(Class<?> screen, String phone, String code) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("phone", phone).putExtra("ver_code", code);
    }

    @Test
    public void registeringWithTheSentCodeLogsTheNewUserIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        IntentForResult toPhone = shadowOf(login).getNextStartedActivityForResult();
        RegisterPhoneActivity phone = Robolectric.buildActivity(RegisterPhoneActivity.class, toPhone.intent).setup().get();
        phone.edtPhone.setText("13960003");
        phone.findViewById(R.id.btn_register_get_code).performClick();

        // The code screen is started only after a step the test cannot wait on directly, so it
        // waits for the started intent to appear.
        TestSupport.waitUntil(() -> shadowOf(phone).peekNextStartedActivityForResult() != null);
        IntentForResult toCode = shadowOf(phone).getNextStartedActivityForResult();
        assertEquals(GetCodeActivity.class.getName(), toCode.intent.getComponent().getClassName());
        GetCodeActivity code = Robolectric.buildActivity(GetCodeActivity.class, toCode.intent).setup().get();
        // The expected code travels in the ver_code extra, so typing it back passes the code
        // check.
        code.edtCode.setText(toCode.intent.getStringExtra("ver_code"));
        code.findViewById(R.id.btn_register_code_next).performClick();

        IntentForResult toPwd = shadowOf(code).getNextStartedActivityForResult();
        RegisterPwdActivity pwd = Robolectric.buildActivity(RegisterPwdActivity.class, toPwd.intent).setup().get();
        pwd.edtPwd.setText("abc123");
        pwd.edtPwdAgain.setText("abc123");
        pwd.findViewById(R.id.btn_register_submit).performClick();

        // Submitting must finish the password screen with RESULT_OK and store a login id equal to
        // the App's current user. An id of 0 means no user was stored.
        TestSupport.waitUntil(pwd::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pwd).getResultCode());
        long id = AppPreferences.getInstance().getCurrentLoginUserId();
        assertNotEquals(0, id);
        assertEquals(id, (long) App.getInstance().getCurrentUser().getUserId());

        // Results go back innermost first: password to code, code to phone, phone to login. Each
        // host finishes on RESULT_OK, so login ends with RESULT_OK too.
        shadowOf(code).receiveResult(toPwd.intent, Activity.RESULT_OK, null);
        assertTrue(code.isFinishing());
        shadowOf(phone).receiveResult(toCode.intent, Activity.RESULT_OK, null);
        assertTrue(phone.isFinishing());
        shadowOf(login).receiveResult(toPhone.intent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        JSONObject reply = JSON.parseObject(TestSupport.call("POST", "/app/user/login",
                "{\"userPhone\":\"13960003\",\"userPwd\":\"" + CryptoUtils.md5AndHex("abc123") + "\"}"));
        assertEquals(9001, reply.getIntValue("resultCode"));
        assertEquals(id, JSON.parseObject(reply.getString("data")).getLongValue("userId"));
    }

    @Test
    public void aMissingPhoneAWrongCodeAndBadPasswordsAreRefused() {
        RegisterPhoneActivity phone = Robolectric.buildActivity(RegisterPhoneActivity.class).setup().get();
        // Tapping the get-code button with an empty phone field must set an error on that field.
        phone.findViewById(R.id.btn_register_get_code).performClick();
        assertEquals("请输入手机号", phone.edtPhone.getError().toString());

        GetCodeActivity code = Robolectric.buildActivity(GetCodeActivity.class,
                extras(GetCodeActivity.class, "13960004", "1234")).setup().get();
        // 4321 differs from the 1234 in the extras, so the screen refuses the code and starts
        // nothing.
        code.edtCode.setText("4321");
        code.findViewById(R.id.btn_register_code_next).performClick();
        assertEquals("验证码错误", code.edtCode.getError().toString());
        assertNull(shadowOf(code).getNextStartedActivityForResult());

        RegisterPwdActivity pwd = Robolectric.buildActivity(RegisterPwdActivity.class,
                extras(RegisterPwdActivity.class, "13960004", "1234")).setup().get();
        // Five characters is one short of the six-character minimum, so the error lands on the
        // first field.
        pwd.edtPwd.setText("12345");
        pwd.edtPwdAgain.setText("12345");
        pwd.findViewById(R.id.btn_register_submit).performClick();
        assertEquals("密码长度最少为6位！", pwd.edtPwd.getError().toString());

        pwd.edtPwd.setText("123456");
        // 123456 and 123465 both pass the length check but differ, so the error lands on the
        // second field.
        pwd.edtPwdAgain.setText("123465");
        pwd.findViewById(R.id.btn_register_submit).performClick();
        assertEquals("两次输入的密码不一致！", pwd.edtPwdAgain.getError().toString());
        // Idling lets any posted finish run before the test checks that the screen stayed open.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pwd.isFinishing());
    }

    @Test
    public void theTermsLinkOpensTheBundledAgreement() throws Exception {
        RegisterPhoneActivity phone = Robolectric.buildActivity(RegisterPhoneActivity.class).setup().get();
        phone.findViewById(R.id.tv_register_agreement).performClick();
        // The terms screen is started without asking for a result, so its Intent is read from the
        // application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), next.getComponent().getClassName());

        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, next).setup().get();
        assertEquals("服务与隐私条款", web.getTitle().toString());
        assertEquals("file:///android_asset/service_agreement.html", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        // Reading one byte shows that the asset exists in the test build and is not empty.
        try (InputStream page = web.getAssets().open("service_agreement.html")) {
            assertTrue(page.read() >= 0);
        }
    }
}
