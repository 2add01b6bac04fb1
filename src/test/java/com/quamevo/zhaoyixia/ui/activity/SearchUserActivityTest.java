/*
 * Tests user search. The first test registers a searcher and two users whose aliases share a
 * prefix. It checks that the prefix finds both, that the full alias finds one, and that clicking
 * that row starts the brief profile with the user's id. It also checks that a query with no match
 * empties the list and shows the tips view with its message. The second test, without logging in,
 * reaches that tips view, then makes a refresh fail and checks that the spinner stops.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.TestSupport;
import com.quamevo.zhaoyixia.bean.FollowerBean;
import com.quamevo.zhaoyixia.bean.dao.User;
import com.quamevo.zhaoyixia.widget.TipsView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchUserActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @Test
    public void findsUsersByAliasAndOpensTheProfile() throws Exception {
        User me = TestSupport.register("13970000401", "搜索者");
        User wanted = TestSupport.register("13970000402", "寻人启事乙"), namesake = TestSupport.register("13970000403", "寻人启事丙");
        TestSupport.logIn(me);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchUserActivity.class).putExtra("CATEGORY_INTENT_PARAM", 3);
        SearchUserActivity search = Robolectric.buildActivity(SearchUserActivity.class, intent).setup().get();
        // searchView may still be null right after setup, so the test waits before touching it.
        TestSupport.waitUntil(() -> search.searchView != null);
        ListView list = search.getListView();

        // The second argument submits the query as if the user had pressed search.
        search.searchView.setQuery("寻人启事", true);
        TestSupport.waitUntil(() -> search.adapter.getCount() == 2);
        search.searchView.setQuery("寻人启事乙", true);
        // The extra child count ensures the found row has actually been laid out, not just counted
        // by the adapter.
        TestSupport.waitUntil(() -> search.adapter.getCount() == 1 && list.getChildCount() > 1);
        FollowerBean found = (FollowerBean) list.getItemAtPosition(0);
        // FollowerBean holds the id as a string, so the numeric id is converted before comparing.
        assertEquals(String.valueOf(wanted.getUserId()), found.getUserId());

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserProfileBriefActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(wanted.getUserId()), next.getStringExtra("SHOW_USERID"));

        search.searchView.setQuery("查无此人", true);
        TestSupport.waitUntil(() -> search.getContainer().findViewById(R.id.id_network_error_view) != null);
        assertEquals(0, search.adapter.getCount());
        assertEquals("没有搜索到相关用户~", ((TextView) search.getContainer().findViewById(R.id.tv_error_message)).getText().toString());
        // After settling, only footer views may be left as children, so no stale row is still
        // drawn.
        TestSupport.settle();
        assertEquals(list.getFooterViewsCount(), list.getChildCount());
    }

    @Test
    public void aRefreshWithoutNetworkStopsTheSpinner() throws Exception {
        SearchUserActivity search = Robolectric.buildActivity(SearchUserActivity.class).setup().get();
        TestSupport.waitUntil(() -> search.searchView != null);
        search.searchView.setQuery("无人叫这个名", true);
        TestSupport.waitUntil(() -> search.getContainer().findViewById(R.id.id_network_error_view) != null);
        TipsView tips = (TipsView) search.getContainer().findViewById(R.id.id_network_error_view);
        // From here on, requests go to a local port the test expects to refuse them; the finally
        // block restarts the server so later tests are not left pointing there.
        System.setProperty("zhaoyixia.server", "http://127.0.0.1:9");
        try {
            // Turns the spinner on and calls onRefresh, as a pull by hand would, so the final
            // assert shows that the failure turned it off.
            search.getSwipeRefreshLayout().setRefreshing(true);
            search.onRefresh();
            TestSupport.waitUntil(() -> tips.getBtnReload().getVisibility() == View.VISIBLE);
        } finally {
            TestSupport.startServer();
        }
        assertFalse(search.getSwipeRefreshLayout().isRefreshing());
    }
}
