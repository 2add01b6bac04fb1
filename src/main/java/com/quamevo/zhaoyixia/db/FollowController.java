/*
 * Handles a follow or unfollow from a FollowerAdapter list. follow() registers this object with
 * the adapter, doFollow sends the request, onSuccess adjusts the current user's followed count and
 * passes the user to UserEditPresenter, and onEditSuccess flips the row's status, redraws the list
 * and updates the stored user. State passes between these callbacks in the unfollowing, position
 * and user fields. So follow must run before any doFollow, and a second doFollow made before the
 * first completes overwrites those fields.
 */
package com.quamevo.zhaoyixia.db;

import android.util.Log;

import com.quamevo.zhaoyixia.App;
import com.quamevo.zhaoyixia.adapter.FollowerAdapter;
import com.quamevo.zhaoyixia.api.ApiUrls;
import com.quamevo.zhaoyixia.bean.FollowerBean;
import com.quamevo.zhaoyixia.bean.dao.User;
import com.quamevo.zhaoyixia.callback.OnEditSuccessListener;
import com.quamevo.zhaoyixia.presenter.UserEditPresenter;
import com.quamevo.zhaoyixia.network.callback.ListCallback;
import com.quamevo.zhaoyixia.network.helper.NetworkHelper;

import java.util.List;

public class FollowController extends DaoAccessBase implements FollowerAdapter.OnFollowStateListener, OnEditSuccessListener, ListCallback<String> {
    private static final String TAG = FollowController.class.getSimpleName();
    private FollowerAdapter followAdapter;
    private String userId;
    private int position;
    boolean unfollowing;
    private User user;
    private UserEditPresenter userEditor;
    private NetworkHelper<String> request = new NetworkHelper<String>(null, String.class);

    public FollowController() {
        request.setResultDataListener(this);
        userEditor = new UserEditPresenter(this);
    }

    private void sendFollowRequest(String targetId, int position) {
        this.position = position;
        String url = ApiUrls.GET_SOCIAL_DO_FOLLOW(userId, targetId);
        request.sendGETReuqest(url, null);
    }


    @Override
    public void onSuccess(List<String> list) {
        // A null followed count counts as 0. For example, a count of 5 becomes 4 when unfollowing
        // and 6 when following.
        user = getApp().getCurrentUser();
        if (unfollowing) {
            user
                    .setFollowedCount((user.getFollowedCount()!=null?user.getFollowedCount():0) - 1);
        } else {
            user.setFollowedCount((user.getFollowedCount()!=null?user.getFollowedCount():0) + 1);
        }
        userEditor.editUser(user);
    }

    @Override
    public void onError(int errorCode, String statusInfo) {
        // Only logs, so the list row and the user's count stay unchanged.
        Log.e(TAG, "errorCode:" + errorCode);
    }

    @Override
    public void doFollow(String targetId, Boolean unfollowing, int position) {
        // Unboxed from Boolean, so a null argument throws NullPointerException.
        this.unfollowing = unfollowing;
        sendFollowRequest(targetId, position);
    }

    //成功响应之后再刷新界面，还有更新DB数据
    @Override
    public void onEditSuccess() {
        ((FollowerBean) (followAdapter.getItem(position)))
                .setFollowStatus(!unfollowing);
        followAdapter.notifyDataSetChanged();
        App.getInstance().updateUser(user);
    }

    public void follow(FollowerAdapter followAdapter, String userId) {
        this.followAdapter = followAdapter;
        this.userId = userId;
        followAdapter.setFollowAdapterFollowStateListener(this);
    }
}
