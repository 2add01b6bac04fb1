/*
 * Shows another user's social profile as a list header above that user's shares. The list scrolls
 * and supports praise (likes). initData wires three NetworkHelper requests (profile, praise and
 * follow) to callback objects that hold this activity. It then builds the header and starts the
 * profile request. bindProfile fills the header from the loaded UserBean and decides whether the
 * follow toggle is visible. Clicks on the header open the full profile, the shares, the followed
 * users or the fans, and the follow toggle sends a follow request. Praise results flow back
 * through updatePraiseState, which adjusts the matching share in the adapter's list.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.quamevo.zhaoyixia.App;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.adapter.ShareAdapter;
import com.quamevo.zhaoyixia.api.ApiUrls;
import com.quamevo.zhaoyixia.bean.ShareBean;
import com.quamevo.zhaoyixia.bean.UserBean;
import com.quamevo.zhaoyixia.bean.dao.User;
import com.quamevo.zhaoyixia.callback.OnEditSuccessListener;
import com.quamevo.zhaoyixia.network.callback.ListCallback;
import com.quamevo.zhaoyixia.network.helper.NetworkHelper;
import com.quamevo.zhaoyixia.presenter.UserEditPresenter;
import com.quamevo.zhaoyixia.ui.base.BaseActivity;
import com.quamevo.zhaoyixia.util.ScreenInfo;
import com.quamevo.zhaoyixia.widget.PopRadioButton;
import com.quamevo.zhaoyixia.widget.XListView;

import java.util.List;

public class UserProfileBriefActivity extends BaseActivity implements View.OnClickListener, OnEditSuccessListener {
    static final String TAG = UserProfileBriefActivity.class.getSimpleName();

    NetworkHelper<UserBean> shareListRequest;
    NetworkHelper<String> praiseRequest;
    NetworkHelper<String> followRequest;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    XListView listView;
    ShareAdapter shareAdapter;
    private String showUserId;
    UserEditPresenter userManager;
    User currentUser;
    @Bind(R.id.rllayout_bar)
    RelativeLayout rllayout_bar;
    @Bind(R.id.tv_social_follow_statue)
    PopRadioButton tv_social_follow_statue;
    private LinearLayout headerView = null;
    UserBean profileBean = null;
    /**
     * Stays "0" when nobody is signed in, and that "0" is what goes into every request URL.
     */
    String loginUserId = "0";
    boolean followed = false;
    /**
     * requestPraise overwrites praisedShareId and praised on each call, so only the most recent
     * praise request is recorded.
     */
    String praisedShareId = "";
    boolean praised = false;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showUserId = intent.getStringExtra("SHOW_USERID");
        Log.d(TAG, "onNewIntent show_userId:" + showUserId);
        requestProfile();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        initData();
        // Created after initData, so the presenter does not exist yet while the first profile
        // request is being sent.
        userManager = new UserEditPresenter(this);
    }

    private void loadLoginUser() {
        if (App.getInstance().getCurrentUser() != null) {
            loginUserId = String.valueOf(App.getInstance().getCurrentUser().getUserId());
        }
    }

    /**
     * These are instance field initializers, so they already exist when initData attaches them to
     * the helpers during onCreate.
     */
    ListCallback<String> followListener = new FollowToggleCallback(this);
    ListCallback<String> praiseListener = new PraiseToggleCallback(this);
    ListCallback<UserBean> shareListener = new UserProfileLoadCallback(this);

    protected void initData() {
        // Must run before requestProfile, because the profile URL is built from loginUserId.
        loadLoginUser();
        shareListRequest = new NetworkHelper<>(null, UserBean.class);
        shareListRequest.setResultDataListener(shareListener);
        praiseRequest = new NetworkHelper<>(null, String.class);
        praiseRequest.setResultDataListener(praiseListener);
        followRequest = new NetworkHelper<>(null, String.class);
        followRequest.setResultDataListener(followListener);
        shareAdapter = new ShareAdapter(UserProfileBriefActivity.this);
        shareAdapter.setUser(App.getInstance().getCurrentUser());
        // The intent extra is read only when no id is set yet, so an id already set by onNewIntent
        // is not overwritten.
        if (TextUtils.isEmpty(showUserId)) {
            showUserId = getIntent().getStringExtra("SHOW_USERID");
        }
        Log.d(TAG, "onCreate show_userId:" + showUserId);
        listView = (XListView) findViewById(R.id.xlv_social_profile_share_info);
        // The header is added before setAdapter because older ListView versions reject header
        // views added after an adapter is set. It also needs iv_back and tv_social_follow_statue
        // to be bound already.
        addListHeader();
        listView.setAdapter(shareAdapter);
        listView.setOnItemClickListener(new ProfileBriefItemClickListener(this));
        shareAdapter.setShareAdapterListerner(new ProfileBriefAdapterCallback(this));
        iv_back.setOnClickListener(this);
        requestProfile();
        listView.setOnScrollListener(new ProfileBriefScrollListener(this));
    }

    /**
     * Estimates scroll distance by assuming every row is as tall as the first visible child. For
     * example, first visible position 2, child height 100 and top -30 give 30 + 200 = 230. An
     * empty list returns 0.
     */
    public int getScrollY() {
        int height = 0;
        View c = listView.getChildAt(0);
        if (c != null) {
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            int top = c.getTop();

            height = -top + firstVisiblePosition * c.getHeight();
        }

        return height;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_social_profile_and_share_content;
    }

    void bindProfile(UserBean bean) {
        // Builds the header on demand, so binding never runs against a null headerView.
        if (headerView == null)
            addListHeader();
        SimpleDraweeView ivBg = (SimpleDraweeView) headerView.findViewById(R.id.iv_social_profile_info_bg);
        String imgUrl = bean.getUserBackgroundImg();
        // A null URL leaves the previous image in place. The background is decoded at a reduced
        // size through loadResizedImage, while the avatar is loaded directly.
        if (imgUrl != null)
            loadResizedImage(ivBg, Uri.parse(imgUrl));
        SimpleDraweeView civHead = (SimpleDraweeView) headerView.findViewById(R.id.civ_social_profile_head);
        civHead.setOnClickListener(this);
        imgUrl = bean.getUserHeaderImg();
        if (imgUrl != null)
            civHead.setImageURI(Uri.parse(imgUrl));

        TextView tvUserAlias = (TextView) headerView.findViewById(R.id.tv_social_profile_name);
        tvUserAlias.setText(bean.getUserAlias());

        ImageView ivUserSex = (ImageView) headerView.findViewById(R.id.tv_social_profile_sex);
        if (bean.isUserSex())
            ivUserSex.setImageResource(R.drawable.sex_man);
        else
            ivUserSex.setImageResource(R.drawable.sex_woman);

        TextView tvUserAddress = (TextView) headerView.findViewById(R.id.tv_social_profile_address);
        tvUserAddress.setText(bean.getUserAddress());
        TextView tvUserDesc = (TextView) headerView.findViewById(R.id.tv_social_profile_desc);
        tvUserDesc.setText(bean.getUserSign());

        TextView tvUserShareNum = (TextView) headerView.findViewById(R.id.tv_social_profile_share_num);
        tvUserShareNum.setText(String.valueOf(bean.getSharesCount()));
        TextView tvUserFollowedNum = (TextView) headerView.findViewById(R.id.tv_social_profile_followed_num);
        tvUserFollowedNum.setText(String.valueOf(bean.getFollowedCount()));
        TextView tvUserFansNum = (TextView) headerView.findViewById(R.id.tv_social_profile_fans_num);
        tvUserFansNum.setText(String.valueOf(bean.getFansCount()));


        // The toggle and the followed flag both start from the server's follow status, and
        // onEditSuccess later flips them together.
        setFollowChecked(bean.isFollowStatus());
        followed = bean.isFollowStatus();
        // Hides the follow toggle for your own profile or when the stored login id is 0. For
        // example, login id 42 with showUserId "42" hides it.
        boolean hidden = String.valueOf(getPrefStore().getCurrentLoginUserId()).equals(showUserId) || getPrefStore().getCurrentLoginUserId() == 0;
        tv_social_follow_statue.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    private void addListHeader() {
        // Inflated with no parent, so the root's layout params are not applied here.
        LinearLayout llHeader = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_social_profile, null);
        tv_social_follow_statue.setOnClickListener(this);

        LinearLayout llShare = (LinearLayout) llHeader.findViewById(R.id.llayout_social_my_share);
        LinearLayout llFollow = (LinearLayout) llHeader.findViewById(R.id.llayout_social_follow_share);
        LinearLayout llFans = (LinearLayout) llHeader.findViewById(R.id.llayout_social_fans_share);
        llShare.setOnClickListener(this);
        llFollow.setOnClickListener(this);
        llFans.setOnClickListener(this);

        listView.addHeaderView(llHeader);
        headerView = llHeader;
    }

    /**
     * Marked final. It uses the current loginUserId and showUserId, so both must be set before it
     * is called.
     */
    final void requestProfile() {
        String url = ApiUrls.GET_SOCIAL_SHARE_PROFIL_SHARE(loginUserId, showUserId);
        Log.d(TAG, url);
        shareListRequest.sendGETReuqest(url, null);
    }

    void requestPraise(String shareId, boolean isPraise) {
        // Both values are saved before the request is sent.
        praisedShareId = shareId;
        praised = isPraise;
        String url = ApiUrls.GET_COMMONE_PRAISE(loginUserId, shareId, isPraise);
        praiseRequest.sendGETReuqest(url, null);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_social_follow_statue:
                // Follow requests wait until profileBean is set, so a tap before loading finishes
                // does nothing.
                if (profileBean != null) {
                    requestFollow(profileBean.getUserId());
                }
                break;
            case R.id.civ_social_profile_head:
                // The copied user carries only display fields, with no user id. Because the JSON
                // extra is non-empty, UserProfileActivity opens it read-only.
                User user = new User();
                user.setUserHeaderImg(profileBean.getUserHeaderImg());
                user.setUserAddress(profileBean.getUserAddress());
                user.setUserAlias(profileBean.getUserAlias());
                user.setUserSign(profileBean.getUserSign());
                user.setUserSex(profileBean.isUserSex() ? 1 : 0);
                UserProfileActivity.launch(getActivity(), user);
                break;
            case R.id.llayout_social_my_share:
                intent.setClass(UserProfileBriefActivity.this, UserPostAllShareActivity.class);
                intent.putExtra("USERID", showUserId);
                intent.putExtra("USERALIAS", profileBean.getUserAlias());
                startActivity(intent);
                break;
            case R.id.llayout_social_follow_share:
                intent.setClass(UserProfileBriefActivity.this, FollowActivity.class);
                intent.putExtra("USERID", showUserId);
                // Category 1 opens the followed-users list and category 2 opens the fans list.
                // Both get the same user id and alias.
                intent.putExtra("CATEGORY_INTENT_PARAM", 1);
                intent.putExtra("USERALIAS", profileBean.getUserAlias());
                startActivity(intent);
                break;
            case R.id.llayout_social_fans_share:
                intent.setClass(UserProfileBriefActivity.this, FansActivity.class);
                intent.putExtra("USERID", showUserId);
                intent.putExtra("CATEGORY_INTENT_PARAM", 2);
                intent.putExtra("USERALIAS", profileBean.getUserAlias());
                startActivity(intent);
                break;
        }
    }

    private void setFollowChecked(boolean checked) {
        tv_social_follow_statue.setChecked(checked);
    }

    void updatePraiseState(ShareBean bean) {
        // A null event is ignored. A share not found in the list is passed on as null.
        if (bean != null)
            shareAdapter.setPraiseStatus(findAndUpdateShare(shareAdapter.getmDataList(), bean));
    }

    private ShareBean findAndUpdateShare(List<ShareBean> list, ShareBean bean) {
        ShareBean target = null;
        if (list != null && list.size() > 0) {
            // The match is found with indexOf, so ShareBean equality decides it. The list entry is
            // changed in place: an isPraise above zero adds one like, and any other value takes
            // one away. For example, a count of 5 becomes 6 or 4.
            int index = list.indexOf(bean);
            if (index >= 0) {
                target = list.get(index);
                target.setIsPraise(bean.getIsPraise());
                if (bean.getIsPraise() > 0)
                    target.setLikeCount(target.getLikeCount() + 1);
                else
                    target.setLikeCount(target.getLikeCount() - 1);
            }
        }
        return target;
    }

    private void requestFollow(String followedUserId) {
        String url = ApiUrls.GET_SOCIAL_DO_FOLLOW(loginUserId, followedUserId);
        followRequest.sendGETReuqest(url, null);
    }

    @Override
    public void onEditSuccess() {
        // Flips the local state without reading the server's answer, so two successes in a row put
        // the toggle back where it started.
        followed = !followed;
        setFollowChecked(followed);
    }

    private void loadResizedImage(SimpleDraweeView draweeView, Uri uri) {
        int width = ScreenInfo.getInstance().getScreenWidth();
        // Both bounds use the screen width, so the decode is capped at a square. For example, a
        // width of 1080 gives 1080×1080.
        int height = ScreenInfo.getInstance().getScreenWidth();
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(width, height))
                .setAutoRotateEnabled(true)
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(draweeView.getController())
                .setImageRequest(request)
                .build();
        draweeView.setController(controller);
    }

    /**
     * Event handler for praise changes. It only forwards the share to updatePraiseState.
     */
    public void onEvent(ShareBean praiseBean) {
        updatePraiseState(praiseBean);
    }
}
