/*
 * Shows the followers list of the user whose id arrives in the USERID intent extra, fetched from
 * the GET_SOCIAL_FANS endpoint. onCreate sets up the network helper, the FollowerAdapter and the
 * list click listener once, through init. onResume and the swipe callbacks all go through
 * requestFans, which builds the URL and sends the request, and the results come back through
 * resultListener. The loadingMore flag records whether the request in flight is a refresh or an
 * append, so the callback can tell them apart.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AdapterView;

import com.quamevo.zhaoyixia.App;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.adapter.FollowerAdapter;
import com.quamevo.zhaoyixia.api.ApiUrls;
import com.quamevo.zhaoyixia.bean.FollowerBean;
import com.quamevo.zhaoyixia.db.FollowController;
import com.quamevo.zhaoyixia.network.callback.ListCallback;
import com.quamevo.zhaoyixia.network.helper.NetworkHelper;
import com.quamevo.zhaoyixia.ui.common.SwipeRefreshActivity;
import com.quamevo.zhaoyixia.util.ActivityNavigator;
import com.quamevo.zhaoyixia.util.UiUtils;

/**
 * 粉丝列表
 * Problem: onCreate构造所有的view和addListener
 * 在onResume加载数据
 */
public class FansActivity extends SwipeRefreshActivity {
    Intent intent;
    String page = "0";
    /**
     * Stays "0" when nobody is logged in; initCurrentUserId overwrites it before any request is
     * built.
     */
    String currentUserId = "0";//当前登录用户的ID
    FollowController followManager;
    NetworkHelper<FollowerBean> fansRequest;
    FollowerAdapter adapter;
    /**
     * Every requestFans call overwrites it, so it always describes the latest request sent.
     */
    boolean loadingMore;//是否正在加载更多数据

    private String userId;//这个页面用户的id

    // 请求结果响应回调
    ListCallback<FollowerBean> resultListener = new FollowerListCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("粉丝");
        followManager = new FollowController();

        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate on first start and again each time the screen returns to the
        // foreground, so the list reloads from page "0" whenever it becomes visible.
        requestFans(false);
    }


    private void initCurrentUserId(){
        if(App.getInstance().getCurrentUser()!=null){
            currentUserId = String.valueOf(App.getInstance().getCurrentUser().getUserId());
        }
    }
    private void init() {
        initCurrentUserId();
        intent = getIntent();
        // USERID must be present, because the equals call below dereferences it and every request
        // URL uses it.
        userId = intent.getStringExtra("USERID");

        if (userId.equals(currentUserId)) {
            setTitle("我的粉丝");

        } else {
            String alias = intent.getStringExtra("USERALIAS");
            // With no alias, the plain title set in onCreate stays.
            if (!TextUtils.isEmpty(alias)) {
                setTitle(alias + "的粉丝");
            }
        }

        fansRequest = new NetworkHelper<>(null, FollowerBean.class);
        fansRequest.setResultDataListener(resultListener);

        adapter = new FollowerAdapter(this);
        adapter.setUser(App.getInstance().getCurrentUser());

        getListView().setAdapter(adapter);
        getListView().setOnItemClickListener(itemClickListener);

        // 加载第一页数据
        getSwipeRefreshLayout().setRefreshing(true);
        followManager.follow(adapter, currentUserId);

    }



    /**
     * Built at construction like resultListener, so it is non-null when init attaches it, even
     * though it is declared below init.
     */
    private AdapterView.OnItemClickListener itemClickListener = new FollowerItemClickListener(this);

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The search action appears only when the logged-in user is viewing their own followers;
        // onOptionsItemSelected matches id 2.
        if (App.getInstance().getCurrentUser() != null
                && String.valueOf(App.getInstance().getCurrentUser().getUserId()).equals(userId)) {
            menu.add(Menu.NONE, 2, 0, "搜索").setIcon(R.drawable.search_follow).setShowAsAction(
                    MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 2:
                ActivityNavigator.toActivity(getActivity(), SearchUserActivity.class);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 请求粉丝列表
     */
    final void requestFans(boolean isLoadMore) {
        // A refresh (false) clears any previous empty or error view and always asks for page "0".
        // A load-more (true) keeps the view and sends the current page value. For example, viewer
        // "7" refreshing user "12"'s list calls GET_SOCIAL_FANS("7", "12", "0").
        loadingMore = isLoadMore;
        // 去掉上次的提示或错误页
        if (!loadingMore) UiUtils.dismissEmptyView(getContainer());
        String url;
        if (!loadingMore) {
            url = ApiUrls.GET_SOCIAL_FANS(currentUserId, userId, "0");
        } else {
            url = ApiUrls.GET_SOCIAL_FANS(currentUserId, userId, page);
        }
        Log.d("url","url"+ url);
        fansRequest.sendGETReuqest(url, null);
    }

    @Override
    public void onRefresh() {
        requestFans(false);
    }

    @Override
    public void onLoadMore() {
        requestFans(true);
    }
}
