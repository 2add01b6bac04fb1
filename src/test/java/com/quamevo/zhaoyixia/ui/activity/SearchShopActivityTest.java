/*
 * Checks shop search as reached from the write-content screen's location row. The test opens that
 * screen for a mall, then twice clicks the location row and drives the search screen that starts.
 * In the first round it submits without a keyword, which must leave the mall name and address
 * unchanged. In the second round it browses floors, searches by keyword and taps a shop;
 * afterwards the address line shows the shop's name while the place line stays the mall.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.TestSupport;
import com.quamevo.zhaoyixia.bean.ShopBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SearchShopActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    /**
     * Maps the list's rows to shop names in row order, assuming every row is a ShopBean.
     */
    private static List<String> shops(ListView list) {
        List<String> names = new ArrayList<>();
        for (Object shop : PublishSteps.rows(list)) names.add(((ShopBean) shop).getShopName());
        return names;
    }

    @Test
    public void findsTheShopByFloorAndNameInTheOneMallNearby() throws Exception {
        WriteContentActivity write = PublishSteps.openWriteContent("海湾城购物中心");
        TextView place = (TextView) write.findViewById(R.id.tv_write_location);
        TextView detail = (TextView) write.findViewById(R.id.tv_write_address);
        // Kept so the first round can check that the address line is untouched.
        String address = detail.getText().toString();

        write.findViewById(R.id.ll_write_location).performClick();
        PublishSteps.drive(write, SearchShopActivity.class, search -> search.findViewById(R.id.tv_search_statue).performClick());
        assertEquals("海湾城购物中心", place.getText().toString());
        assertEquals(address, detail.getText().toString());

        write.findViewById(R.id.ll_write_location).performClick();
        PublishSteps.drive(write, SearchShopActivity.class, search -> {
            LinearLayout floors = (LinearLayout) search.findViewById(R.id.llinear_social_floor);
            ListView list = (ListView) search.findViewById(R.id.xlv_social_shop_list);
            // Floor tabs are filled in only after the data arrives, so the test waits for them
            // before reading them.
            TestSupport.waitUntil(() -> floors.getChildCount() > 0);
            List<String> floorNames = new ArrayList<>();
            for (int i = 0; i < floors.getChildCount(); i++) floorNames.add(((TextView) floors.getChildAt(i)).getText().toString());
            assertEquals(Arrays.asList("F1", "F2"), floorNames);
            // The first floor's three shops are listed before any tab is clicked.
            assertEquals(Arrays.asList("味之家餐厅", "潮流服饰", "鲜果茶饮"), shops(list));
            // Child 1 is the second floor tab; after the click only that floor's one shop remains.
            floors.getChildAt(1).performClick();
            assertEquals(Arrays.asList("数码生活馆"), shops(list));
            ((EditText) search.findViewById(R.id.et_search_bar_key)).setText("数码");
            search.findViewById(R.id.tv_search_statue).performClick();
            assertEquals(Arrays.asList("数码生活馆"), shops(list));
            PublishSteps.tapRow(list, shop -> "数码生活馆".equals(((ShopBean) shop).getShopName()));
        });
        assertEquals("海湾城购物中心", place.getText().toString());
        assertEquals("数码生活馆", detail.getText().toString());
    }
}
