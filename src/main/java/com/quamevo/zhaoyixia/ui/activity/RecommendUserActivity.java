/*
 * Lists recommended users for the signed-in user, one page at a time. init wires a NetworkHelper
 * to RecommendUserCallback, which is built with this activity, and asks for the first page with
 * cursor "0". Load-more passes the user id of the adapter's last row as the next cursor, or stops
 * at once if the list is empty.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.os.Bundle;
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

import java.util.List;

/**
 * 推荐关注: 还没有关注任何人时由首页打开(startActivityForResult), 返回时首页按关注数决定是否加载关注动态
 */
public class RecommendUserActivity extends SwipeRefreshActivity {
    String lastUserId = "0";//"0"为第一页, 其余为上一页最后一个用户的id
    String currentUserId = "0";//当前登录用户的ID
    FollowController followManager;
    NetworkHelper<FollowerBean> recommendRequest;
    FollowerAdapter adapter;
    List<FollowerBean> loadedUsers;

    // 请求结果响应回调
    ListCallback<FollowerBean> resultListener = new RecommendUserCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("推荐关注");
        followManager = new FollowController();

        init();
    }

    private void init() {
        // With no one signed in, "0" is sent as the current user id.
        if (App.getInstance().getCurrentUser() != null) {
            currentUserId = String.valueOf(App.getInstance().getCurrentUser().getUserId());
        }

        recommendRequest = new NetworkHelper<>(null, FollowerBean.class);
        recommendRequest.setResultDataListener(resultListener);

        adapter = new FollowerAdapter(this);
        adapter.setUser(App.getInstance().getCurrentUser());
        getListView().setAdapter(adapter);
        followManager.follow(adapter, currentUserId);

        // 加载第一页数据
        getSwipeRefreshLayout().setRefreshing(true);
        // Unlike FollowActivity there is no reload in onResume, so this first page loads once per
        // creation.
        loadData("0");
    }

    /**
     * 请求推荐用户
     *
     * @param lastUserId "0"为第一页, 否则为已加载的最后一个用户的id
     */
    final void loadData(String lastUserId) {
        // Kept so the field matches the cursor of the request being sent.
        this.lastUserId = lastUserId;
        if ("0".equals(lastUserId)) {
            // 去掉上次的提示或错误页
            UiUtils.dismissEmptyView(getContainer());
        }
        String url = ApiUrls.GET_SOCIAL_RECOMMEND(currentUserId, lastUserId);
        Log.d("url", "url" + url);
        recommendRequest.sendGETReuqest(url, null);
    }

    @Override
    public void onRefresh() {
        loadData("0");
    }

    @Override
    public void onLoadMore() {
        if (adapter.getCount() > 0) {
            // Example: with 20 rows the cursor is row 19's getUserId. The item is cast, so the
            // adapter must hold only FollowerBean rows.
            loadData(((FollowerBean) adapter.getItem(adapter.getCount() - 1)).getUserId());
        } else {
            // There is nothing to page past, so the load-more indicator is just stopped.
            stopLoadMore();
        }
    }

    /**
     * 无论怎样离开都返回 RESULT_OK, 首页据此重新判断关注数
     */
    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }
}
