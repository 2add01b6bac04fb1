/*
 * Lists the shares posted by one target user and lets the viewer like or unlike them. initViews
 * reads the target id and alias from the intent, sets the title, wires the adapter and
 * pull-to-load list, and issues the first load. Shares arrive through PostShareLoadCallback and
 * like replies through PostPraiseCallback. sendPraise records which share and state it sent, and
 * updatePraiseStatus applies a returned state to the matching share in the adapter and adjusts its
 * like count.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.AdapterView;

import butterknife.Bind;

import com.quamevo.zhaoyixia.App;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.adapter.ShareAdapter;
import com.quamevo.zhaoyixia.api.ApiUrls;
import com.quamevo.zhaoyixia.bean.ShareBean;
import com.quamevo.zhaoyixia.network.callback.ListCallback;
import com.quamevo.zhaoyixia.network.helper.NetworkHelper;
import com.quamevo.zhaoyixia.ui.base.BaseActivity;
import com.quamevo.zhaoyixia.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * activity for user post detail
 */
public class UserPostAllShareActivity extends BaseActivity {

    @Bind(R.id.xlv_social_share)
    XListView xlv_social_share;

    private String currentUserId = "0";
    private String targetUserId = "";
    NetworkHelper<ShareBean> shareRequest;
    NetworkHelper<String> praiseRequest;
    List<ShareBean> shares;
    /**
     * Passed as the last-share parameter of each load request; starts at "0".
     */
    String lastShareId = "0";

    static final String TAG = UserPostAllShareActivity.class.getSimpleName();

    /**
     * Together with praiseState, holds the share id and state of the most recent like request
     * sent.
     */
    String praisedShareId = "";

    boolean praiseState = false;

    ShareAdapter adapter;

    private AdapterView.OnItemClickListener itemClickListener = new PostItemClickListener(this);

    XListView.XListViewListener refreshListener = new PostLoadMoreListener(this);


    ListCallback<ShareBean> shareListCallback = new PostShareLoadCallback(this);


    ListCallback<String> praiseCallback = new PostPraiseCallback(this
    );


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("动态");
        initViews();
    }

    private void loadCurrentUserId() {
        if (App.getInstance().getCurrentUser() != null) {
            currentUserId = String.valueOf(App.getInstance().getCurrentUser().getUserId());
        }
    }

    private void initViews() {

        loadCurrentUserId();
        Intent intent = getIntent();
        this.targetUserId = intent.getStringExtra("USERID");
        // When viewing one's own shares the title is fixed. Otherwise the alias extra forms the
        // title, and with no alias the earlier title stays.
        if (this.targetUserId.equals(this.currentUserId)) {
            setTitle("我的动态");
        } else {
            String userName = intent.getStringExtra("USERALIAS");
            if (!TextUtils.isEmpty(userName)) {
                setTitle(userName + "的动态");
            }
        }


        adapter = new ShareAdapter(this);
        adapter.setUser( App.getInstance().getCurrentUser());
        shares = new ArrayList<>();
        xlv_social_share.setAdapter(adapter);
        // Pull-to-load is turned on, and refreshListener receives the list's refresh and load-more
        // events.
        xlv_social_share.setPullLoadEnable(true);
        xlv_social_share.setXListViewListener(refreshListener);
        xlv_social_share.setOnItemClickListener(itemClickListener);


        shareRequest = new NetworkHelper<>(null, ShareBean.class);
        shareRequest.setResultDataListener(shareListCallback);
        praiseRequest = new NetworkHelper<>(null, String.class);
        praiseRequest.setResultDataListener(praiseCallback);
        adapter.setShareAdapterListerner(new PostShareCallback(this));
        // Sent last, after both request listeners and the adapter callback are attached.
        loadShares();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_social_share_my;
    }

    /**
     * 加载目标用户的动态
     */
    final void loadShares() {
        shareRequest.sendGETReuqest(ApiUrls.GET_SOCIAL_SHARE_USER_SHARE(this.currentUserId, this.targetUserId, this.lastShareId), null);
    }


    /**
     * 更新点赞状态
     */
    final void updatePraiseStatus(ShareBean share) {
        if (share != null) {
            // findAndUpdateShare returns null when the share is not in the adapter's list, and
            // that null is still passed to setPraiseStatus.
            adapter.setPraiseStatus(findAndUpdateShare(adapter.getmDataList(), share));
        }
    }
    private ShareBean findAndUpdateShare(List<ShareBean> shares, ShareBean target) {
        ShareBean rt = null;

        if (shares != null && shares.size() > 0) {
            // indexOf matches with ShareBean.equals, so which entry is found depends on how that
            // class defines equality.
            int index = shares.indexOf(target);
            if (index >= 0) {
                rt = shares.get(index);
                rt.setIsPraise(target.getIsPraise());
                // The count moves by one per reply: a positive isPraise adds 1 (5 becomes 6), and
                // zero or less subtracts 1 (5 becomes 4).
                if (target.getIsPraise() > 0) {
                    rt.setLikeCount(rt.getLikeCount() + 1);
                } else {
                    rt.setLikeCount(rt.getLikeCount() - 1);
                }
            }
        }
        return rt;
    }
    /**
     * 将某一个赞状态向服务器发送
     */
    void sendPraise(String shareId, boolean isPraise) {
        this.praisedShareId = shareId;
        this.praiseState = isPraise;
        // The URL carries the current user id, the share id and the new like state.
        String requestUrl = ApiUrls.GET_COMMONE_PRAISE( this.currentUserId, shareId, isPraise);
        praiseRequest.sendGETReuqest(requestUrl, null);
    }

}
