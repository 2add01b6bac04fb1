/*
 * Another followers screen for the USERID intent extra, this one also letting the viewer follow
 * people from the list. init creates two network helpers, one fetching FollowerBean pages and one
 * sending follow requests through requestFollow, and attaches a follow-state listener to the
 * adapter. Results from the two requests arrive through the two ListCallback fields. When the
 * UserEditPresenter reports success, onEditSuccess flips the follow flag of the row in position
 * and stores user on App. The first page is requested straight from init.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.quamevo.zhaoyixia.App;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.adapter.FollowerAdapter;
import com.quamevo.zhaoyixia.api.ApiUrls;
import com.quamevo.zhaoyixia.bean.FollowerBean;
import com.quamevo.zhaoyixia.bean.dao.User;
import com.quamevo.zhaoyixia.callback.OnEditSuccessListener;
import com.quamevo.zhaoyixia.network.callback.ListCallback;
import com.quamevo.zhaoyixia.network.helper.NetworkHelper;
import com.quamevo.zhaoyixia.presenter.UserEditPresenter;
import com.quamevo.zhaoyixia.ui.common.SwipeRefreshActivity;

import java.util.List;

/**
 * 粉丝列表
 */
public class FansCopyActivity extends SwipeRefreshActivity implements OnEditSuccessListener {

    /**
     * Log tag for the request URLs, which are written at error level.
     */
    public static final String TAG = FansCopyActivity.class.getSimpleName();
    /**
     * Sent as the page argument of every fans request.
     */
    String page = "0";
    String currentUserId = "0";//当前登录用户的ID
    NetworkHelper<String> followRequest;
    NetworkHelper<FollowerBean> fansRequest;
    FollowerAdapter adapter;
    UserEditPresenter presenter;
    /**
     * Compared with the logged-in id to decide whether the search action appears.
     */
    private String userId;//这个页面用户的id

    List<FollowerBean> fans;



    /**
     * Holds the launching intent; the search action reuses it, so its extras go along to
     * SearchUserActivity.
     */
    Intent intent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_social_follow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("粉丝");
        // Constructed with this activity as its OnEditSuccessListener, so edits it completes end
        // in onEditSuccess.
        presenter = new UserEditPresenter(this);

        init();
    }

    private void initCurrentUserId(){
        if(App.getInstance().getCurrentUser()!=null){
            currentUserId = String.valueOf(App.getInstance().getCurrentUser().getUserId());
        }
    }
    private void init() {
        initCurrentUserId();
        intent = getIntent();
        userId = intent.getStringExtra("USERID");

        // Each helper gets its own typed callback, so follow responses and list responses never
        // share a listener.
        followRequest = new NetworkHelper<>(null, String.class);
        followRequest.setResultDataListener(followResultListener);
        fansRequest = new NetworkHelper<>(null, FollowerBean.class);
        fansRequest.setResultDataListener(fansResultListener);

        adapter = new FollowerAdapter(this);
        adapter.setUser(App.getInstance().getCurrentUser());
        adapter.setFollowAdapterFollowStateListener(new FansCopyFollowListener(this));

        getListView().setAdapter(adapter);

        // 加载第一页数据
        requestFans();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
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
                // setClass retargets the same intent object that started this screen, so USERID
                // and any other extras reach SearchUserActivity unchanged.
                intent.setClass(getApplicationContext(), SearchUserActivity.class);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
/*
* callback
* */
    // 请求结果响应回调
    ListCallback<FollowerBean> fansResultListener = new FansCopyListCallback(this);
    // 关注操作结果响应回调
    ListCallback<String> followResultListener = new FansCopyFollowCallback(this);


    /**
     * 请求粉丝列表
     *
     */
    private void requestFans() {
        // currentUserId is the viewer and userId the list owner; for example, viewer "7" on user
        // "12" requests GET_SOCIAL_FANS("7", "12", page).
        String url = ApiUrls.GET_SOCIAL_FANS(currentUserId,userId,page);
        Log.e(TAG, url);
        this.fansRequest.sendGETReuqest(url, null);
    }

    /**
     * 关注操作
     *
     * @param followUserId 被关注用户的id
     */
    final void requestFollow(String followUserId) {
        // The URL names the viewer as the one who follows and followUserId as the target.
        String url = ApiUrls.GET_SOCIAL_DO_FOLLOW(currentUserId, followUserId);
        Log.e(TAG, url);
        followRequest.sendGETReuqest(url, null);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Requests whatever page currently holds.
        requestFans();
    }

    User user;
    int position;
    /**
     * Together with user and position, this describes the pending edit; all three must be set
     * before onEditSuccess runs, and position defaults to 0.
     */
    boolean followed;

    @Override
    public void onEditSuccess() {
        ((FollowerBean) adapter.getItem(position)).setFollowStatus(!followed);
        adapter.notifyDataSetChanged();
        App.getInstance().updateUser(user);
    }

}
