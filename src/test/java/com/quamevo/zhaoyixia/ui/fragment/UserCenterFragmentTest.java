/*
 * Robolectric tests of the user-centre tab in MainActivity, run against the TestSupport server.
 * Each test opens MainActivity, switches to the tab, and checks the summary counts, which screen
 * each link starts and with which USERID extra, and the login prompts shown to visitors. It also
 * follows the background photo through choosing or taking a picture, cropping, upload, the local
 * database and display. Every controller opened is recorded so tearDown can destroy it.
 */
package com.quamevo.zhaoyixia.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quamevo.zhaoyixia.App;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.TestSupport;
import com.quamevo.zhaoyixia.bean.dao.User;
import com.quamevo.zhaoyixia.db.UserDbReader;
import com.quamevo.zhaoyixia.ui.activity.AboutActivity;
import com.quamevo.zhaoyixia.ui.activity.FansActivity;
import com.quamevo.zhaoyixia.ui.activity.FollowActivity;
import com.quamevo.zhaoyixia.ui.activity.LoginActivity;
import com.quamevo.zhaoyixia.ui.activity.MainActivity;
import com.quamevo.zhaoyixia.ui.activity.MediaProviderStandIn;
import com.quamevo.zhaoyixia.ui.activity.NotificationActivity;
import com.quamevo.zhaoyixia.ui.activity.RegisterPhoneActivity;
import com.quamevo.zhaoyixia.ui.activity.UserPostAllShareActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import br.com.dina.ui.widget.UITableView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {
    private final List<ActivityController<MainActivity>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        App.getInstance().updateUser(null);
    }

    @After
    public void tearDown() {
        for (ActivityController<MainActivity> controller : controllers) controller.pause().stop().destroy();
    }

    /**
     * Selects the user-centre tab, then settles so the fragment switch and its first refresh have
     * run before the caller reads views.
     */
    private MainActivity openUserCentre() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(controller);
        controller.get().findViewById(R.id.rb_user_center).performClick();
        TestSupport.settle();
        return controller.get();
    }

    /**
     * Reads the server's stored user through the info endpoint with viewer id 0, so background
     * uploads can be checked without the app's copy.
     */
    private static User onServer(User user) throws Exception {
        return JSON.parseObject(TestSupport.data(TestSupport.call("GET",
                "/zhaoyixia/user/info/0/" + user.getUserId(), null)), User.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the view and returns the class and the USERID extra of the screen it starts. */
    private static String opens(View view) {
        // Consumes the next started activity from the application shadow, so each call sees only
        // what this click started. If the click starts nothing, next is null and the call throws
        // NullPointerException. Example result: the FollowActivity class name, then a space, then
        // the user id.
        view.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String userId = next.getStringExtra("USERID");
        return next.getComponent().getClassName() + (userId == null ? "" : " " + userId);
    }

    /**
     * Rows are indexed within ui_table_view_menu as UITableView numbers them; the tests use rows
     * 1, 2 and 4.
     */
    private static View menuRow(Activity activity, int index) {
        return ((UITableView) activity.findViewById(R.id.ui_table_view_menu)).getItemContainer(index);
    }

    private static View button(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given string, ignoring case.
        // The first match is used, and if there is none, get(0) throws.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    @Test
    public void aUserSeesTheirSummaryRefreshedFromTheServerAndItsLinks() throws Exception {
        User me = TestSupport.register("13979001");
        User friend = TestSupport.register("13979002");
        // A mutual follow gives one follow and one fan, and the single share gives a status count
        // of 1. The labels put two spaces before each count.
        TestSupport.follow(me, friend);
        TestSupport.follow(friend, me);
        TestSupport.call("POST", "/zhaoyixia/userShare/publish", "{\"userId\":" + me.getUserId() + ",\"sharesContent\":\"我的分享\"}");
        TestSupport.logIn(me);
        // The stored user is read where the screen asks for it, as quickly as on a phone, so the
        // server's newer summary is shown after it and not overwritten by it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        MainActivity main = openUserCentre();
        // The status label is what the server refresh changes, so the other labels are checked
        // only after it shows the count.
        TestSupport.waitUntil(() -> "动态  1".equals(text(main, R.id.tv_status)));
        assertEquals(me.getUserAlias(), text(main, R.id.tv_nick_name));
        assertEquals("关注  1", text(main, R.id.tv_follows));
        assertEquals("粉丝  1", text(main, R.id.tv_fans));

        String id = " " + me.getUserId();
        assertEquals(UserPostAllShareActivity.class.getName() + id, opens(main.findViewById(R.id.tv_status)));
        assertEquals(FollowActivity.class.getName() + id, opens(main.findViewById(R.id.tv_follows)));
        assertEquals(FansActivity.class.getName() + id, opens(main.findViewById(R.id.tv_fans)));
        // The notification row passes no USERID, so only the class name is compared.
        assertEquals(NotificationActivity.class.getName(), opens(menuRow(main, 1)));
        assertEquals(UserProfileActivity.class.getName(), opens(main.findViewById(R.id.iv_user_head)));
    }

    @Test
    public void aVisitorIsOfferedLoginAndRegisterAndRowsThatNeedLoginAskForIt() {
        MainActivity main = openUserCentre();
        assertTrue(main.findViewById(R.id.tv_login).isShown());
        assertEquals(LoginActivity.class.getName(), opens(main.findViewById(R.id.tv_login)));
        assertEquals(RegisterPhoneActivity.class.getName(), opens(main.findViewById(R.id.tv_register)));
        // For a visitor, menu row 2, the avatar and the background image all lead to login, while
        // row 4 opens AboutActivity without one.
        assertEquals(LoginActivity.class.getName(), opens(menuRow(main, 2)));
        assertEquals(AboutActivity.class.getName(), opens(menuRow(main, 4)));
        assertEquals(LoginActivity.class.getName(), opens(main.findViewById(R.id.iv_user_head)));
        assertEquals(LoginActivity.class.getName(), opens(main.findViewById(R.id.iv_zoom)));
    }

    @Test
    public void aPhotoTakenWhileTheScreenIsRecreatedIsCropped() throws Exception {
        User me = TestSupport.logIn(TestSupport.register("13979004"));
        MainActivity main = openUserCentre();
        TestSupport.waitUntil(() -> me.getUserAlias().equals(text(main, R.id.tv_nick_name)));
        // Registers MediaProviderStandIn as the provider for MediaStore.AUTHORITY before the
        // camera option is chosen.
        Robolectric.setupContentProvider(MediaProviderStandIn.class, MediaStore.AUTHORITY);
        main.findViewById(R.id.iv_zoom).performClick();
        button(ShadowDialog.getLatestDialog(), "拍照").performClick();
        ShadowActivity.IntentForResult take = shadowOf(main).getNextStartedActivityForResult();

        // The activity is recreated between starting the camera and receiving its result. The new
        // instance must still start the crop, with request code 6709 and an output URI whose last
        // segment is "croped".
        MainActivity recreated = controllers.get(0).recreate().get();
        shadowOf(recreated).receiveResult(take.intent, Activity.RESULT_OK, new Intent());
        ShadowActivity.IntentForResult crop = shadowOf(recreated).getNextStartedActivityForResult();
        assertEquals(6709, crop.requestCode & 0xffff);
        assertEquals("croped", crop.intent.getData().getLastPathSegment());
    }

    @Test
    public void aCroppedPictureBecomesTheBackgroundImage() throws Exception {
        User me = TestSupport.logIn(TestSupport.register("13979003"));
        MainActivity main = openUserCentre();
        TestSupport.waitUntil(() -> me.getUserAlias().equals(text(main, R.id.tv_nick_name)));

        main.findViewById(R.id.iv_zoom).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        button(choice, "从相册中选择").performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // Choosing from the album starts a picker with request code 9162. The picked file is a 16
        // by 16 PNG in the cache directory.
        assertEquals(9162, pick.requestCode & 0xffff);
        File picked = TestSupport.png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png"), 16, 16);
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(6709, crop.requestCode & 0xffff);
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // An 8 by 4 PNG is written to the crop's output path before the result arrives. Its bytes
        // are kept to compare with what the server later serves.
        byte[] cropped = Files.readAllBytes(TestSupport.png(new File(output.getPath()), 8, 4).toPath());
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));

        // The upload runs in the background, so the test waits for the server URL. It then checks
        // the served bytes equal the cropped file, that the local database holds the same URL, and
        // that a newly opened screen shows it.
        TestSupport.waitUntil(() -> onServer(me).getUserBackgroundImg() != null);
        String url = onServer(me).getUserBackgroundImg();
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(cropped, readAll(in));
        }
        TestSupport.waitUntil(() -> url.equals(new UserDbReader().getUser(me.getUserId()).getUserBackgroundImg()));

        MainActivity reopened = openUserCentre();
        TestSupport.waitUntil(() -> url.equals(TestSupport.shownUri((SimpleDraweeView) reopened.findViewById(R.id.iv_zoom))));
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads until read returns -1 at the end of the stream. With a 4096-byte buffer, read
        // never returns 0, so the loop only stops at the end.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
