/*
 * Robolectric tests of the profile text editor against the server started by TestSupport. Each
 * test registers and logs in its own user and opens UserProfileActivity. It clicks a profile row
 * to capture the intent that starts the editor, then opens EditTextActivity with exactly that
 * intent. It then types, taps save, and checks the server, the editor's result and the profile
 * row, both in place and on a newly opened profile.
 */
package com.quamevo.zhaoyixia.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quamevo.zhaoyixia.App;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.TestSupport;
import com.quamevo.zhaoyixia.bean.dao.User;
import com.quamevo.zhaoyixia.ui.activity.UserProfileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import br.com.dina.ui.widget.UITableView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditTextActivityTest {
    /**
     * Every activity opened through open is kept here so tearDown can pause, stop and destroy it.
     * Activities created any other way are not tracked.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // Clears the logged-in user, so each test starts as a visitor and then logs in only the
        // user it registered.
        App.getInstance().updateUser(null);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) controller.pause().stop().destroy();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /**
     * Reads the user back through the info endpoint with viewer id 0. Assertions therefore check
     * what the server stored, not the app's own copy.
     */
    private static User onServer(User user) throws Exception {
        return JSON.parseObject(TestSupport.data(TestSupport.call("GET",
                "/zhaoyixia/user/info/0/" + user.getUserId(), null)), User.class);
    }

    /**
     * Returns the second text of the first row whose first text equals title. For example, row
     * texts ["昵称", "新昵称"] give "新昵称". collect walks depth-first in child order, so first and
     * second mean layout order. Returns null when no row has at least two texts starting with
     * title.
     */
    private static String text(Activity activity, String title) {
        UITableView table = (UITableView) activity.findViewById(R.id.ui_table_view1);
        for (int i = 0; i < table.getChildCount(); i++) {
            View row = table.getChildAt(i);
            List<String> texts = new ArrayList<>();
            collect(row, texts);
            if (texts.size() > 1 && texts.get(0).equals(title)) return texts.get(1);
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collect(((android.view.ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** Opens the editor from the profile row, as the profile starts it. */
    private EditTextActivity edit(UserProfileActivity profile, int row, int requestCode) {
        ((UITableView) profile.findViewById(R.id.ui_table_view1)).getItemContainer(row).performClick();
        // The profile must have started the editor for a result. Reusing that intent gives the
        // editor the same extras the profile sends, and the request code shows which row was
        // clicked.
        ShadowActivity.IntentForResult started = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return open(EditTextActivity.class, started.intent);
    }

    private static void save(EditTextActivity editor, String text) {
        EditText input = (EditText) editor.findViewById(R.id.edt_content);
        input.setText(text);
        // Taps the options item with id Menu.FIRST + 1, which is the action these tests use to
        // save the text typed just before.
        shadowOf(editor).clickMenuItem(Menu.FIRST + 1);
    }

    @Test
    public void aNicknameMustBeGivenAndShortAndIsSavedWhenItIs() throws Exception {
        // Each test registers a different number, so the accounts they create are distinct.
        User me = TestSupport.logIn(TestSupport.register("13972001"));
        UserProfileActivity profile = open(UserProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class));
        EditTextActivity editor = edit(profile, 1, 10000);
        EditText input = (EditText) editor.findViewById(R.id.edt_content);
        assertEquals(me.getUserAlias(), input.getText().toString());

        // Text made only of spaces is rejected. The editor shows a toast, puts the current alias
        // back in the field, and leaves the server value unchanged. settle runs the pending
        // main-thread work before the toast is read.
        save(editor, "  ");
        TestSupport.settle();
        assertEquals("昵称不能为空!", ShadowToast.getTextOfLatestToast());
        assertEquals(me.getUserAlias(), input.getText().toString());
        assertEquals(me.getUserAlias(), onServer(me).getUserAlias());

        // The field keeps at most six characters: seven are typed, six remain.
        input.setText("一二三四五六七");
        assertEquals("一二三四五六", input.getText().toString());

        save(editor, "新昵称");
        // First waits for the server to hold the new alias. Then it waits for the editor to
        // finish, settling on each poll because the finish happens on the main thread after the
        // response.
        TestSupport.waitUntil(() -> "新昵称".equals(onServer(me).getUserAlias()));
        TestSupport.waitUntil(() -> {
            TestSupport.settle();
            return editor.isFinishing();
        });
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Intent result = shadowOf(editor).getResultIntent();
        // The extra key is spelled exactly as the editor writes it.
        assertEquals("新昵称", result.getStringExtra("edit_conent"));

        // Hands the editor's result back to the profile, as the framework would. The second check
        // opens a new profile to show that the new alias was also kept locally, not only in the
        // row.
        shadowOf(profile).receiveResult(editor.getIntent(), Activity.RESULT_OK, result);
        assertEquals("新昵称", text(profile, "昵称"));
        assertEquals("新昵称", text(open(UserProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class)), "昵称"));
    }

    @Test
    public void aSignatureIsSavedAndShown() throws Exception {
        User me = TestSupport.logIn(TestSupport.register("13972002"));
        UserProfileActivity profile = open(UserProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class));
        EditTextActivity editor = edit(profile, 4, 10001);
        EditText input = (EditText) editor.findViewById(R.id.edt_content);
        // 33 characters are typed and 30 are kept, so the signature field is capped at 30.
        input.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多出来");
        assertEquals(30, input.getText().length());

        save(editor, "我的签名");
        TestSupport.waitUntil(() -> "我的签名".equals(onServer(me).getUserSign()));
        TestSupport.waitUntil(() -> {
            TestSupport.settle();
            return editor.isFinishing();
        });
        shadowOf(profile).receiveResult(editor.getIntent(), Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals("我的签名", text(profile, "签名"));
        assertEquals("我的签名", text(open(UserProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class)), "签名"));
    }
}
