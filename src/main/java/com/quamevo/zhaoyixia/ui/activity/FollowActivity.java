/*
 * Lists whom a user follows, with pull-to-refresh and load-more from SwipeRefreshActivity. init
 * reads the viewed user's id and alias from the intent, sets the title, and wires a NetworkHelper
 * to FollowListCallback, which is built with this activity. loadData builds the request path from
 * the viewed user, the signed-in user and a cursor. lastId starts at "0" and is sent as the cursor
 * only when loading more.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.quamevo.zhaoyixia.App;
import com.quamevo.zhaoyixia.adapter.FollowerAdapter;
import com.quamevo.zhaoyixia.api.ApiUrls;
import com.quamevo.zhaoyixia.bean.FollowerBean;
import com.quamevo.zhaoyixia.db.FollowController;
import com.quamevo.zhaoyixia.network.callback.ListCallback;
import com.quamevo.zhaoyixia.network.helper.NetworkHelper;
import com.quamevo.zhaoyixia.ui.common.SwipeRefreshActivity;
import com.quamevo.zhaoyixia.util.UiUtils;

/**
 * 关注列表
 * onCreate构造所有的view和addListener, 在onResume加载数据
 */
public class FollowActivity extends SwipeRefreshActivity {
    /**
     * Cursor sent for load-more; the first page always uses "0".
     */
    String lastId = "0";
    String currentUserId = "0";//当前登录用户的ID
    FollowController followManager;
    NetworkHelper<FollowerBean> followRequest;
    FollowerAdapter adapter;
    boolean isLoadMore;//是否正在加载更多数据

    private String userId;//这个页面用户的id

    // 请求结果响应回调
    ListCallback<FollowerBean> resultListener = new FollowListCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("关注");
        followManager = new FollowController();

        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onCreate, so this is also the first load, and every return to this
        // screen reloads the first page.
        loadData(false);
    }

    /**
     * With no one signed in this stays "0", and "0" is sent as the signed-in id.
     */
    private void initCurrentUserId() {
        if (App.getInstance().getCurrentUser() != null) {
            currentUserId = String.valueOf(App.getInstance().getCurrentUser().getUserId());
        }
    }

    private void init() {
        initCurrentUserId();
        Intent intent = getIntent();
        // USERID is required: equals is called on it, so a missing extra throws.
        userId = intent.getStringExtra("USERID");

        // Compared as strings, so the extra must be in the decimal form that String.valueOf gives.
        if (userId.equals(currentUserId)) {
            setTitle("我的关注");
        } else {
            String alias = intent.getStringExtra("USERALIAS");
            if (!TextUtils.isEmpty(alias)) {
                setTitle(alias + "的关注");
            }
        }

        followRequest = new NetworkHelper<>(null, FollowerBean.class);
        followRequest.setResultDataListener(resultListener);

        adapter = new FollowerAdapter(this);
        adapter.setUser(App.getInstance().getCurrentUser());

        getListView().setAdapter(adapter);
        getListView().setOnItemClickListener(new FollowItemClickListener(this));

        // 加载第一页数据
        getSwipeRefreshLayout().setRefreshing(true);
        followManager.follow(adapter, currentUserId);
    }

    /**
     * 请求关注列表: 第一页游标为"0", 加载更多时为最后一项的followId
     */
    final void loadData(boolean loadMore) {
        // Set before sending, so the callback that runs later can read which kind of load this is.
        isLoadMore = loadMore;
        if (!loadMore) {
            // 去掉上次的提示或错误页
            UiUtils.dismissEmptyView(getContainer());
        }
        // 路径为 (登录人, 被访问人, 游标)
        String url = ApiUrls.GET_SOCIAL_FOLLOWS(userId, currentUserId, loadMore ? lastId : "0");
        Log.d("url", "url" + url);
        followRequest.sendGETReuqest(url, null);
    }

    @Override
    public void onRefresh() {
        loadData(false);
    }

    @Override
    public void onLoadMore() {
        loadData(true);
    }
}
