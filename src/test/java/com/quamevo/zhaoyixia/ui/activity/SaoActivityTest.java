/*
 * Tests the scan screen from end to end. A user is registered and logged in, SaoActivity is built
 * through a controller kept in a field, and the capture button is tapped. Success is checked
 * through the next started activity and the server's scan history. Failure is checked through the
 * alert dialog and its buttons. The last test pauses, stops and restarts the screen, then draws
 * the image view again. tearDown clears the stub.location property and destroys the controller.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.TestSupport;
import com.quamevo.zhaoyixia.bean.ScanHistoryBean;
import com.quamevo.zhaoyixia.bean.dao.User;
import com.quamevo.zhaoyixia.bean.shopprofile.ShopProfile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaoActivityTest {

    /**
     * Set by open. tearDown uses controller to take the screen through pause, stop and destroy.
     */
    private ActivityController<SaoActivity> controller;
    private SaoActivity sao;
    private User user;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        System.clearProperty("stub.location");
        // A test that fails before open leaves controller null.
        if (controller != null) controller.pause().stop().destroy();
    }

    private void open(String phone) throws Exception {
        user = TestSupport.logIn(TestSupport.register(phone));
        controller = Robolectric.buildActivity(SaoActivity.class).setup();
        sao = controller.get();
    }

    /**
     * Searches depth first for a TextView whose text equals text exactly, and clicks the first one
     * found. Returns performClick's value, or false when nothing matches.
     */
    private static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root.performClick();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * The dialog must be showing and differ from before, so an older dialog is never taken for the
     * new one. Passing null accepts any showing dialog.
     */
    private Dialog failureAlert(Dialog before) throws Exception {
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void scanRecognisesTheShopAndOpensItsProfile() throws Exception {
        open("13970021");
        sao.findViewById(R.id.btn_take_photo).performClick();
        TestSupport.waitUntil(() -> sao.findViewById(R.id.tv_sao_progress) != null
                && "识别成功".contentEquals(((TextView) sao.findViewById(R.id.tv_sao_progress)).getText()));
        // Advances main-looper time by 2000 ms, so work posted with a delay after success runs
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShopProfileActivity.class.getName(), next.getComponent().getClassName());
        // The profile arrives as JSON in the shop_profile extra. shop_locked is read with a
        // default of true, so a missing extra fails the assertion.
        ShopProfile profile = JSON.parseObject(next.getStringExtra("shop_profile"), ShopProfile.class);
        assertEquals(10119L, profile.getShop().getShopId());
        assertFalse(next.getBooleanExtra("shop_locked", true));
        assertTrue(sao.isFinishing());
        // Page 0 of this user's scan history must hold exactly the one scan just made.
        List<ScanHistoryBean> scans = JSON.parseArray(TestSupport.data(TestSupport.call("GET",
                "/app/scan/shop/history/" + user.getUserId() + "/0", null)), ScanHistoryBean.class);
        assertEquals(1, scans.size());
        assertEquals(10119L, scans.get(0).getShop().getShopId());
    }

    @Test
    public void aFailedScanOffersToTryAgainOrLeave() throws Exception {
        // This test sets stub.location before open and expects the scan to fail. tearDown clears
        // the property.
        System.setProperty("stub.location", "39.9,116.4");
        open("13970022");
        sao.findViewById(R.id.btn_take_photo).performClick();
        Dialog alert = failureAlert(null);
        assertEquals("识别失败，换个姿势再来一次吧~", ((TextView) sao.findViewById(R.id.tv_sao_progress)).getText().toString());

        clickText(alert.getWindow().getDecorView(), "再试一次");
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the try-again button must empty the fragment back stack and remove the progress
        // view while keeping the screen open.
        assertEquals(0, sao.getSupportFragmentManager().getBackStackEntryCount());
        assertNull(sao.findViewById(R.id.tv_sao_progress));
        assertFalse(sao.isFinishing());

        sao.findViewById(R.id.btn_take_photo).performClick();
        // Passing the first alert makes the wait return the second failure's dialog, not the old
        // one.
        clickText(failureAlert(alert).getWindow().getDecorView(), "退出");
        assertTrue(sao.isFinishing());
        // Leaving after a failure must start no other screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aScreenLeftAndReopenedDrawsWithoutItsFreedPicture() throws Exception {
        open("13970023");
        sao.findViewById(R.id.btn_take_photo).performClick();
        View result = sao.findViewById(R.id.sao_result_container);
        TestSupport.waitUntil(() -> result.findViewById(R.id.cameraview) != null
                && ((ImageView) result.findViewById(R.id.cameraview)).getDrawable() != null);
        // Goes through pause, stop and restart without destroying the screen. The test passes if
        // drawing the image view afterwards does not throw.
        controller.pause().stop().restart();
        View camera = result.findViewById(R.id.cameraview);
        // The bitmap has the view's size. A zero width or height would make createBitmap throw
        // before the draw.
        camera.draw(new Canvas(Bitmap.createBitmap(camera.getWidth(), camera.getHeight(), Bitmap.Config.ARGB_8888)));
    }
}
