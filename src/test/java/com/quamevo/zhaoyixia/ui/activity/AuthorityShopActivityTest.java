/*
 * Walks the publishing flow in which choosing a location goes through AuthorityShopActivity: with
 * a location near two malls, the user picks a mall, then one of its shops, and the write screen
 * shows both.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.widget.ListView;
import android.widget.TextView;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.TestSupport;
import com.quamevo.zhaoyixia.bean.LocationMallBean;
import com.quamevo.zhaoyixia.bean.ShopBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AuthorityShopActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // The stub.location property is cleared in tearDown, so it never reaches other tests.
        System.setProperty("stub.location", "22.5365,113.936");
    }

    @After
    public void tearDown() {
        System.clearProperty("stub.location");
    }

    @Test
    public void picksTheMallThenItsShopWhereSeveralMallsAreNear() throws Exception {
        WriteContentActivity write = PublishSteps.openWriteContent("权限用户选择店铺");

        write.findViewById(R.id.ll_write_location).performClick();
        // drive runs the block on the AuthorityShopActivity that the location row started from the
        // write screen.
        PublishSteps.drive(write, AuthorityShopActivity.class, authority -> {
            ListView malls = (ListView) authority.findViewById(R.id.xlv_authority_mall);
            ListView shops = (ListView) authority.findViewById(R.id.xlv_authority_shop);
            Set<String> mallNames = new HashSet<>();
            for (Object mall : PublishSteps.rows(malls)) mallNames.add(((LocationMallBean) mall).getMarketName());
            assertEquals(new HashSet<>(Arrays.asList("海湾城购物中心", "科苑天街")), mallNames);
            // The shop list fills only after a mall is tapped, hence the wait before its rows are
            // read.
            PublishSteps.tapRow(malls, mall -> "科苑天街".equals(((LocationMallBean) mall).getMarketName()));
            TestSupport.waitUntil(() -> !PublishSteps.rows(shops).isEmpty());
            Set<String> shopNames = new HashSet<>();
            for (Object shop : PublishSteps.rows(shops)) shopNames.add(((ShopBean) shop).getShopName());
            assertEquals(new HashSet<>(Arrays.asList("悦读书店", "小笼包子铺")), shopNames);
            PublishSteps.tapRow(shops, shop -> "小笼包子铺".equals(((ShopBean) shop).getShopName()));
        });
        // The chosen mall and shop come back to the write screen's location and address fields.
        assertEquals("科苑天街", ((TextView) write.findViewById(R.id.tv_write_location)).getText().toString());
        assertEquals("小笼包子铺", ((TextView) write.findViewById(R.id.tv_write_address)).getText().toString());
    }
}
