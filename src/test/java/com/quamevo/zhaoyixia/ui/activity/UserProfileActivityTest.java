/*
 * Tests the profile screen for the logged-in user and for another user. Each test registers and
 * logs in a fresh user, opens the screen, taps a row of its table, and drives whatever that row
 * opens. For the avatar, that is a picture choice followed by pick and crop results; for gender or
 * region, it is a picker popup. Each change is then checked on the server, in the current user, in
 * the local database and on a newly opened screen. The last test opens another user's card and
 * checks that no row opens anything.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.quamevo.zhaoyixia.App;
import com.quamevo.zhaoyixia.TestSupport;
import com.quamevo.zhaoyixia.bean.dao.User;
import com.quamevo.zhaoyixia.db.UserDbReader;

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

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {
    /**
     * Holds every controller built, so tearDown destroys all screens, including ones reopened to
     * check saved values.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // Clears the current user so each test starts logged out until it logs in.
        App.getInstance().updateUser(null);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) controller.pause().stop().destroy();
    }

    private UserProfileActivity open(Intent intent) {
        ActivityController<UserProfileActivity> controller = Robolectric.buildActivity(UserProfileActivity.class, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    private UserProfileActivity openMine() {
        return open(new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class));
    }

    /**
     * Fetches the user from the server's info endpoint and parses the data as a User.
     */
    private static User onServer(User user) throws Exception {
        return JSON.parseObject(TestSupport.data(TestSupport.call("GET",
                "/zhaoyixia/user/info/0/" + user.getUserId(), null)), User.class);
    }

    private static void row(UserProfileActivity profile, int index) {
        // Settles after the click so dialogs, popups or started activities are in place before the
        // test looks for them.
        profile.tableView.getItemContainer(index).performClick();
        TestSupport.settle();
    }

    /** Turns a picker wheel to the value and presses the popup's confirm button. */
    private static void choose(android.widget.PopupWindow popup, NumberPicker wheel, int value) {
        assertTrue(popup.isShowing());
        // The wheel is turned before the confirm button, the content view's first child, is
        // clicked, so the new value is the one confirmed.
        wheel.setValue(value);
        ((ViewGroup) popup.getContentView()).getChildAt(0).performClick();
    }

    /**
     * The content view's second child holds the wheels and its first child is the confirm button,
     * which choose relies on.
     */
    private static ViewGroup wheels(android.widget.PopupWindow popup) {
        return (ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(1);
    }

    @Test
    public void aCroppedPictureBecomesMyAvatar() throws Exception {
        User me = TestSupport.logIn(TestSupport.register("13971001"));
        UserProfileActivity profile = openMine();
        row(profile, 0);
        Dialog choice = ShadowDialog.getLatestDialog();
        ArrayList<View> gallery = new ArrayList<>();
        // The choice dialog's gallery entry is found by its text.
        choice.getWindow().getDecorView().findViewsWithText(gallery, "从相册中选择", View.FIND_VIEWS_WITH_TEXT);
        gallery.get(0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        // The request code expected for the picture pick.
        assertEquals(9162, pick.requestCode);
        // A real 16 by 16 PNG is written to the cache directory and returned as the picked
        // picture's Uri.
        File picked = TestSupport.png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png"), 16, 16);
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // Returning the pick must start a crop for result.
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(6709, crop.requestCode);
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // An 8 by 8 PNG is written at the output path the screen asked for, before the crop result
        // is returned.
        TestSupport.png(new File(output.getPath()), 8, 8);
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));

        // The upload runs in the background, so the test waits until the server has a header image
        // and then uses that URL for every later check.
        TestSupport.waitUntil(() -> onServer(me).getUserHeaderImg() != null);
        String url = onServer(me).getUserHeaderImg();
        TestSupport.waitUntil(() -> url.equals(App.getInstance().getCurrentUser().getUserHeaderImg()));
        TestSupport.waitUntil(() -> url.equals(new UserDbReader().getUser(me.getUserId()).getUserHeaderImg()));
        // A newly opened screen must show the stored URL in its avatar view.
        assertEquals(url, TestSupport.shownUri(openMine().avatarView));
    }

    @Test
    public void aPickedGenderIsSavedAndShown() throws Exception {
        User me = TestSupport.logIn(TestSupport.register("13971002"));
        UserProfileActivity profile = openMine();
        // A new user shows "男" before any change.
        assertEquals("男", profile.genderText.getText().toString());
        row(profile, 2);
        // The gender wheel is child 1 of the popup content; value 0 is expected to show "女" and
        // store sex 0.
        choose(profile.genderPicker, (NumberPicker) ((ViewGroup) profile.genderPicker.getContentView()).getChildAt(1), 0);
        TestSupport.waitUntil(() -> "女".equals(profile.genderText.getText().toString()));
        assertEquals(Integer.valueOf(0), onServer(me).getUserSex());
        TestSupport.waitUntil(() -> new UserDbReader().getUser(me.getUserId()).getUserSex() == 0);
        assertEquals("女", openMine().genderText.getText().toString());
    }

    @Test
    public void aPickedRegionIsSavedAndShown() throws Exception {
        User me = TestSupport.logIn(TestSupport.register("13971003"));
        JSONArray provinces;
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("province.json");
             Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes the scanner read the whole asset as a single token.
            provinces = JSON.parseArray(s.useDelimiter("\\A").next());
        }
        // The expected region is the first province's name, a space, then that province's second
        // city, matching wheel positions 0 and 1.
        String region = provinces.getJSONObject(0).getString("name") + " "
                + provinces.getJSONObject(0).getJSONArray("city").getString(1);

        UserProfileActivity profile = openMine();
        row(profile, 3);
        // Only the second wheel, the city, is turned to 1; the province wheel is expected to stay
        // on the first entry.
        choose(profile.addressPicker, (NumberPicker) wheels(profile.addressPicker).getChildAt(1), 1);
        TestSupport.waitUntil(() -> region.equals(profile.regionText.getText().toString()));
        assertEquals(region, onServer(me).getUserAddress());
        TestSupport.waitUntil(() -> region.equals(new UserDbReader().getUser(me.getUserId()).getUserAddress()));
        assertEquals(region, openMine().regionText.getText().toString());
    }

    @Test
    public void anotherUsersCardIsReadOnly() throws Exception {
        TestSupport.logIn(TestSupport.register("13971004"));
        // The other user is read back from the server so its alias and address match what the card
        // shows.
        User other = onServer(TestSupport.register("13971005"));
        ActivityController<Activity> caller = Robolectric.buildActivity(Activity.class).setup();
        controllers.add(caller);
        // The card is launched from a plain activity, and the intent it started is used to build
        // the screen.
        UserProfileActivity.launch(caller.get(), other);
        UserProfileActivity card = open(shadowOf(caller.get()).getNextStartedActivity());

        assertEquals(other.getUserAlias() + "的资料", card.getTitle().toString());
        assertEquals(other.getUserAlias(), card.nicknameText.getText().toString());
        assertEquals(other.getUserAddress(), card.regionText.getText().toString());
        // Taps all five rows; none of them may open a dialog, start an activity or create the
        // gender picker.
        for (int i = 0; i < 5; i++) row(card, i);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(card).getNextStartedActivity());
        assertNull(card.genderPicker);
    }
}
