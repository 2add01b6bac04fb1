/*
 * Robolectric tests that drive the guide pager with synthetic horizontal swipes. They check that
 * swiping past the last page starts MainActivity and finishes the guide, and that the OK button is
 * visible on the last page. Both tests count the pages from the layout's children, so they keep
 * working when pages are added or removed.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.widget.GuideLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZhaoyixiaGuideActivityTest {

    /**
     * Sends one down, move and up gesture at mid-height, from 90% to 10% of the width over 100 ms.
     * All three events share the same down time, so they form a single gesture. Idling the main
     * looper runs whatever the layout posted, so the page change is done before the caller
     * asserts.
     */
    private static void swipeLeft(GuideLayout layout) {
        long now = SystemClock.uptimeMillis();
        float y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, layout.getWidth() * 0.9f, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, layout.getWidth() * 0.5f, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, layout.getWidth() * 0.1f, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void swipingPastTheLastPageOpensTheMainScreen() {
        ZhaoyixiaGuideActivity guide = Robolectric.buildActivity(ZhaoyixiaGuideActivity.class).setup().visible().get();
        GuideLayout layout = (GuideLayout) guide.findViewById(R.id.layout_sc_guide);
        // With n pages, n - 1 swipes reach the last page; for example, 3 pages take 2 swipes. The
        // check for more than one page matters because with one page the loop would not run and
        // only the final swipe would be tested.
        int pages = layout.getChildCount();
        assertTrue(pages > 1);
        for (int i = 1; i < pages; i++) {
            swipeLeft(layout);
            assertFalse(guide.isFinishing());
        }
        // Nothing may have been started yet, so the launch checked below is tied to the one extra
        // swipe past the last page.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        swipeLeft(layout);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void theLastPageOffersTheOkButtonAgain() {
        ZhaoyixiaGuideActivity guide = Robolectric.buildActivity(ZhaoyixiaGuideActivity.class).setup().visible().get();
        GuideLayout layout = (GuideLayout) guide.findViewById(R.id.layout_sc_guide);
        // The bound is read again on each pass, but the swipes do not change the child count, so
        // this is still n - 1 swipes.
        for (int i = 1; i < layout.getChildCount(); i++) swipeLeft(layout);
        assertTrue(guide.findViewById(R.id.btn_sc_guide_ok).isShown());
    }
}
