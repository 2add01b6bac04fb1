/*
 * Lets the user search other users by alias from the action-bar search view and lists the matches.
 * onCreateOptionsMenu installs the SearchView and passes its query events to SearchQueryListener.
 * search clears the adapter and POSTs a JSON form carrying the alias, and replies go to
 * SearchUserResultCallback. A swipe refresh repeats the search for the stored keyword, or just
 * stops the indicator when there is none.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;

import com.quamevo.zhaoyixia.App;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.adapter.FollowerAdapter;
import com.quamevo.zhaoyixia.bean.FollowerBean;
import com.quamevo.zhaoyixia.bean.dao.User;
import com.quamevo.zhaoyixia.db.FollowController;
import com.quamevo.zhaoyixia.network.callback.ListCallback;
import com.quamevo.zhaoyixia.network.form.BaseForm;
import com.quamevo.zhaoyixia.network.helper.NetworkHelper;
import com.quamevo.zhaoyixia.ui.common.SwipeRefreshActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class SearchUserActivity extends SwipeRefreshActivity implements View.OnClickListener {

    public static final String TAG = SearchUserActivity.class.getSimpleName();
    /**
     * Static, so the value read from CATEGORY_INTENT_PARAM (default 1) in initViews is shared by
     * all instances and outlives this activity.
     */
    public static int category = 1;


    String lastUserId = "0";
    SearchView searchView;

    NetworkHelper<FollowerBean> searchRequest;
    /**
     * Stays "0" unless loadCurrentUserId finds a logged-in user on the App singleton.
     */
    String currentUserId = "0";
    User currentUser = null;
    FollowController followHelper;
    FollowerAdapter adapter;
    List<FollowerBean> users;
    String keyword;

    private AdapterView.OnItemClickListener itemClickListener = new SearchUserItemClickListener(this);
    ListCallback<FollowerBean> resultListener = new SearchUserResultCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        followHelper = new FollowController();
        initViews();
    }

    private void loadCurrentUserId() {
        if (App.getInstance().getCurrentUser() != null) {
            currentUserId = String.valueOf(App.getInstance().getCurrentUser().getUserId());
        }
    }

    private void initViews() {
        // Runs first so currentUserId is set before followHelper.follow receives it at the end of
        // this method.
        loadCurrentUserId();
        adapter = new FollowerAdapter(this);
        adapter.setUser(App.getInstance().getCurrentUser());
        adapter.showFollowState(false);
        getListView().setAdapter(adapter);
        getListView().setOnItemClickListener(itemClickListener);
        // The load-more listener is set to null here; onLoadMore below only writes a log line.
        getListView().setOnLoadMoreListener(null);
        category = getIntent().getIntExtra("CATEGORY_INTENT_PARAM", 1);
        searchRequest = new NetworkHelper<>(null, FollowerBean.class);
        searchRequest.setResultDataListener(resultListener);
        followHelper.follow(adapter, currentUserId);
    }

    @Override
    public void onClick(View v) {

    }

    final void search(String userAlias) {
        // Old results are cleared and the list redrawn before the request goes out, so the list is
        // empty while the reply is pending.
        adapter.removeAll();
        adapter.notifyDataSetChanged();
        try {
            URLEncoder.encode(userAlias, "UTF-8");
            BaseForm form = new BaseForm();
            // The alias travels in the JSON body built from this form.
            form.put("userAlias", userAlias);
            searchRequest.sendPOSTRequest("http://203.0.113.10:8080/app/user/search/", form.toJson());

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        getMenuInflater().inflate(R.menu.menu_main, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        // Expanded at once so the search box is open as soon as the menu appears.
        searchView.setIconified(false);
        ComponentName cn = getComponentName();

        // The search configuration is looked up for this activity's own component and attached to
        // the view.
        SearchableInfo info = searchManager.getSearchableInfo(cn);

        this.searchView.setSearchableInfo(info);

        searchView.setQueryHint("搜索");
        searchView.setOnQueryTextListener(new SearchQueryListener(this));

        return true;
    }

    @Override
    public void onRefresh() {
        // TextUtils.isEmpty treats null and "" alike, so a refresh before any query only stops the
        // refresh indicator.
        if (!TextUtils.isEmpty(keyword)) {
            search(keyword);
        }
        else {
            getSwipeRefreshLayout().setRefreshing(false);
        }
    }

    @Override
    public void onLoadMore() {
        Log.d("onLoadMore","onLoadMore:" + lastUserId);
    }


}
