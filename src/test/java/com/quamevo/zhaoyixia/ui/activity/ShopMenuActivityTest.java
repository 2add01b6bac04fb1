/*
 * Tests the shop menu screen opened through its own launcher. Each test builds the activity from
 * the intent the launcher started, finds the RecyclerView by walking the view tree, and waits for
 * the menu to load. Shop 10119 must show section headers, each followed by its products. Shop
 * 10120, which has no products, must show the empty text and no rows. tearDown destroys the
 * activity built by open.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall h1600dp screen lets every menu row be laid out as a child at the same time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ShopMenuActivityTest {

    private ActivityController<ShopMenuActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    private ShopMenuActivity open(long shopId) {
        // The launcher only starts an activity; the test captures that intent from the application
        // and builds the activity from it, so the extras are exactly those the launcher sets.
        ShopMenuActivity.launcher(RuntimeEnvironment.getApplication(), shopId);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(ShopMenuActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * Depth-first search for the first view of the given type, root included; returns null if
     * there is none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void menuListsProductsUnderASectionPerSubCategory() throws Exception {
        RecyclerView list = find(open(10119).getWindow().getDecorView(), RecyclerView.class);
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Lets layout run after the adapter has items, so the rows are present as children.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows that hold a section_text view are headers and are recorded as "§"; all other
            // rows are products, recorded as name plus category.
            rows.add(row.findViewById(R.id.section_text) != null ? "§"
                    : text(row, R.id.tv_product_name) + " " + text(row, R.id.tv_category));
        }
        // Three sections are expected in this order: two main dishes, one snack, then one drink.
        assertEquals(Arrays.asList("§", "黑椒牛肉饭 主食", "香煎鸡排饭 主食", "§", "蜜汁鸡翅 小吃", "§", "冻柠檬茶 饮品"), rows);
        // Child 1 is the first product row, directly under the first header.
        assertEquals("￥32", text(list.getChildAt(1), R.id.tv_price));
        assertEquals("/份", text(list.getChildAt(1), R.id.tv_unit));
    }

    @Test
    public void aShopWithoutProductsShowsTheEmptyView() throws Exception {
        ShopMenuActivity menu = open(10120);
        RecyclerView list = find(menu.getWindow().getDecorView(), RecyclerView.class);
        // The empty text may be in the tree before it is visible, so hasShown also requires
        // isShown.
        TestSupport.waitUntil(() -> hasShown(menu.getWindow().getDecorView(), "暂无内容"));
        assertEquals(0, list.getChildCount());
    }

    private static boolean hasShown(View root, String text) {
        // contentEquals compares the text as a CharSequence, so styled text matches too; a match
        // under a hidden parent does not count, because isShown checks every ancestor.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (hasShown(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }
}
