/*
 * Shows the current user's profile screen: a pull-to-zoom header with an avatar and a background
 * image, a menu table with badges, and either a logged-in or a logged-out panel, chosen by whether
 * the stored login id is nonzero. The layout is built once in afterInflater. Each onResume then
 * refreshes the panel, reloads the user through the view presenter and a network request, and
 * recounts unread notifications. Notifications pass through a chain of callbacks: last stored id,
 * download of newer items, local insert, then an unread count shown on the badge. The loaded user
 * also feeds the inherited background-image upload.
 */
package com.quamevo.zhaoyixia.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import br.com.dina.ui.widget.UITableView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.readystatesoftware.viewbadger.BadgeView;
import com.quamevo.zhaoyixia.App;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.bean.base.BaseResult;
import com.quamevo.zhaoyixia.bean.dao.Notification;
import com.quamevo.zhaoyixia.bean.dao.User;
import com.quamevo.zhaoyixia.callback.NotificationCallback;
import com.quamevo.zhaoyixia.callback.OnEditSuccessListener;
import com.quamevo.zhaoyixia.callback.UserViewCallback;
import com.quamevo.zhaoyixia.presenter.NotificationPresenter;
import com.quamevo.zhaoyixia.presenter.UserEditPresenter;
import com.quamevo.zhaoyixia.presenter.UserViewPresenter;
import com.quamevo.zhaoyixia.model.LoginSuccessEvent;
import com.quamevo.zhaoyixia.network.callback.ListCallback;
import com.quamevo.zhaoyixia.network.helper.NetworkHelper;
import com.quamevo.zhaoyixia.prefs.AppPreferences;
import com.quamevo.zhaoyixia.ui.activity.AboutActivity;
import com.quamevo.zhaoyixia.ui.activity.ChattingListActivity;
import com.quamevo.zhaoyixia.ui.activity.FansActivity;
import com.quamevo.zhaoyixia.ui.activity.FollowActivity;
import com.quamevo.zhaoyixia.ui.activity.LoginActivity;
import com.quamevo.zhaoyixia.ui.activity.MessageActivity;
import com.quamevo.zhaoyixia.ui.activity.ModifyPasswordActivity;
import com.quamevo.zhaoyixia.ui.activity.NotificationActivity;
import com.quamevo.zhaoyixia.ui.activity.RegisterPhoneActivity;
import com.quamevo.zhaoyixia.ui.activity.SearchUserActivity;
import com.quamevo.zhaoyixia.ui.activity.UserPostAllShareActivity;
import com.quamevo.zhaoyixia.ui.base.BaseActivity;
import com.quamevo.zhaoyixia.ui.base.CropAndUploadFragment;
import com.quamevo.zhaoyixia.util.ActivityNavigator;
import com.quamevo.zhaoyixia.util.PrefUtil;
import com.quamevo.zhaoyixia.widget.pullToZoom.pulltozoomview.PullToZoomScrollViewEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserCenterFragment extends CropAndUploadFragment implements View.OnClickListener, UITableView.ClickListener, OnEditSuccessListener, NotificationCallback, UserViewCallback, ListCallback<Notification> {
    public static final String TAG = UserCenterFragment.class.getSimpleName();
    @Bind(R.id.scroll_view)
    PullToZoomScrollViewEx scrollViewEx;
    @Bind(R.id.tv_search_user)
    TextView tv_search_user;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Both stubs come from the content layout built in initHeaderViews. Each is inflated at most
     * once, on the first refreshHeaderView that needs its panel, and the result is kept in
     * loginedView or unloginedView.
     */
    ViewStub loginedStub;
    ViewStub unloginedStub;
    View loginedView;
    View unloginedView;
    SimpleDraweeView userHead;
    SimpleDraweeView zoomImage;
    private UITableView menuTable;
    private Button logoutButton;
    private BadgeView commentBadge, notificationBadge, chatBadge;
    /**
     * Null until showUserView runs; the background click and the upload callback rely on it being
     * set by then.
     */
    private User user;
    private TextView nickNameView;
    private TextView signatureView;
    private TextView statusView;
    private TextView followsView;
    private TextView fansView;
    private TextView addressView;
    UserViewPresenter userPresenter;
    UserEditPresenter userEditor;
    NotificationPresenter notificationPresenter;
    NetworkHelper<Notification> notificationRequest;   //通知
    /**
     * Upload form fields, created in showUserView with only the userId entry; it stays null until
     * the user is loaded.
     */
    HashMap<String, String> params;

    /**
     * Loads the user by id and location; its replies go to userCallback, not to this fragment.
     */
    NetworkHelper<User> userRequest;
    ListCallback<User> userCallback = new UserInfoCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Presenters and request helpers are made here, before the first onResume, because
        // onResume calls into all of them.
        initPresenters();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // The header runs first because it inflates the logged-in panel whose text views
        // showUserView writes into; reloading user data before it could reach null views.
        refreshHeaderView();
        refreshUserInfo();
        refreshNotificationBadge();
        // Asks the activity to rebuild its options menu, which this fragment opted into in
        // onCreate.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    protected void afterInflater() {
        // The header views must be built before initMenu, which uses menuTable and logoutButton
        // assigned there; onResume later depends on the same fields and on the badges that
        // initMenu creates.
        super.afterInflater();

        //--------------------
        //初始化Heads
        //----------------------
        initHeaderViews();

        // ----------------
        // 设置菜单信息
        // ----------------
        initMenu();


        // Clearing both the icon and its listener leaves the toolbar with no navigation button on
        // this screen.
        toolbar.setNavigationIcon(null);
        toolbar.setNavigationOnClickListener(null);
    }


    /**
     * 初始化Presenter
     */
    private void initPresenters() {
        // The notification presenter and request both report back to this fragment, which keeps
        // the whole notification chain here; the user request reports to a separate callback
        // instead.
        notificationPresenter = new NotificationPresenter(this);
        notificationRequest = new NetworkHelper<>(Notification.class);
        notificationRequest.setResultDataListener(this);

        //个人资料编辑
        userPresenter = new UserViewPresenter(this);
        userEditor = new UserEditPresenter(this);
        userRequest = new NetworkHelper<>(User.class);
        userRequest.setResultDataListener(userCallback);
    }

    private void refreshNotificationBadge() {
        // A logged-in user starts the chain, and the presenter's last-id reply arrives in
        // onQueryLastNotificationIdSuccess; for a visitor the badge is simply hidden.
        if (isLoggedIn()) {
            notificationPresenter.queryLastNotificationId(AppPreferences.getInstance().getCurrentLoginUserId());
        } else {
            notificationBadge.hide();
        }
    }

    public void onEvent(LoginSuccessEvent event) {
        Log.d("onEvent", "loginSuccess");

    }

    private void refreshHeaderView() {
        if (isLoggedIn()) {
            logoutButton.setVisibility(View.VISIBLE);
            // A ViewStub can only be inflated once, so the panel and its text views are looked up
            // on the first pass and reused afterwards; a second inflate call would throw.
            if (loginedView == null) {
                loginedView = loginedStub.inflate();
                nickNameView = (TextView) loginedView.findViewById(R.id.tv_nick_name);
                signatureView = (TextView) loginedView.findViewById(R.id.tv_signature);
                statusView = (TextView) loginedView.findViewById(R.id.tv_status);
                statusView.setOnClickListener(this);
                followsView = (TextView) loginedView.findViewById(R.id.tv_follows);
                followsView.setOnClickListener(this);
                fansView = (TextView) loginedView.findViewById(R.id.tv_fans);
                fansView.setOnClickListener(this);
                addressView = (TextView) loginedView.findViewById(R.id.tv_address);
            }
            loginedView.setVisibility(View.VISIBLE);

            // The other panel is hidden only if it was ever inflated; the null check is needed
            // because a user who starts logged in never creates the logged-out panel.
            if (unloginedView != null && unloginedView.getVisibility() == View.VISIBLE) {
                unloginedView.setVisibility(View.GONE);
            }
        } else {
            logoutButton.setVisibility(View.GONE);
            if (unloginedView == null) {
                unloginedView = unloginedStub.inflate();
                unloginedView.findViewById(R.id.tv_login).setOnClickListener(this);
                unloginedView.findViewById(R.id.tv_register).setOnClickListener(this);
            }
            unloginedView.setVisibility(View.VISIBLE);
            if (loginedView != null && loginedView.getVisibility() == View.VISIBLE) {
                loginedView.setVisibility(View.GONE);
            }
            // Resets the avatar so a previous user's picture does not stay after logout.
            userHead.setImageResource(R.drawable.ic_img_user_default);

        }
    }

    private void refreshUserInfo() {
        if (isLoggedIn()) {
            tv_search_user.setVisibility(View.VISIBLE);
            userPresenter.ShowUserView();

            // The request path is the login id, longitude and latitude joined by slashes, for
            // example id 7 at longitude 116.4 and latitude 39.9 gives 7/116.4/39.9.
            userRequest.sendGETReuqest("http://203.0.113.10:8080/zhaoyixia/user/log/", AppPreferences.getInstance().getCurrentLoginUserId() + "/" + App.getInstance().longitude + "/" + App.getInstance().latitude);
        } else {
            tv_search_user.setVisibility(View.GONE);
            zoomImage.setImageResource(R.drawable.ic_img_profile_bg);
        }
    }

    /**
     * 初始化菜单
     *
     */
    private void initMenu() {
        // The order of these calls fixes the indexes that onClick(int) switches on and that
        // initBadges attaches to: 0 through 4, in the order added.
        menuTable.addBasicItem("评论和赞");
        menuTable.addBasicItem("消息通知");
        menuTable.addBasicItem("修改密码");
        menuTable.addBasicItem("意见反馈");
        menuTable.addBasicItem("关于我们");

        tv_search_user.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        menuTable.setClickListener(this);
        menuTable.commit();

        initBadges();
    }

    private void initBadges() {
        // Badges attach to the item containers at indexes 0, 1 and 3, so reordering the
        // addBasicItem calls moves them to other rows.
        commentBadge = createBadge(menuTable.getItemContainer(0));
        notificationBadge = createBadge(menuTable.getItemContainer(1));
        chatBadge = createBadge(menuTable.getItemContainer(3));
    }

    private BadgeView createBadge(View view) {
        BadgeView badgeView = new BadgeView(getActivity(), view);
        // Every badge gets the same fixed margins, horizontal 100 and vertical 60, against the row
        // it is attached to.
        badgeView.setBadgeMargin(100, 60);
        return badgeView;
    }

    private void initHeaderViews() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The three layouts are inflated without a parent because the scroll view takes them below
        // as its header, zoom and content views.
        View headView = inflater.inflate(R.layout.user_center_head_view, null, false);
        userHead = (SimpleDraweeView) headView.findViewById(R.id.iv_user_head);
        userHead.setVisibility(View.VISIBLE);
        // Avatar clicks go to a separate listener; background-image clicks are handled by this
        // fragment's onClick.
        userHead.setOnClickListener(new UserCenterProfileClickListener(this));
        View zoomView = inflater.inflate(R.layout.user_center_zoom_view, null, false);
        zoomImage = (SimpleDraweeView) zoomView.findViewById(R.id.iv_zoom);
        zoomImage.setOnClickListener(this);
        View contentView = inflater.inflate(R.layout.user_center_content_view, null, false);
        menuTable = (UITableView) contentView.findViewById(R.id.ui_table_view_menu);
        logoutButton = (Button) contentView.findViewById(R.id.btn_logout);
        // Both stubs live in the content view, so refreshHeaderView can only work after this
        // method has run.
        loginedStub = (ViewStub) contentView.findViewById(R.id.viewstub_logined);
        unloginedStub = (ViewStub) contentView.findViewById(R.id.viewstub_unlogined);
        scrollViewEx.setHeaderView(headView);
        scrollViewEx.setZoomView(zoomView);
        scrollViewEx.setScrollContentView(contentView);
        setupScrollView(scrollViewEx);
    }

    /**
     * Toolbar透明处理
     */
    protected void setupScrollView(PullToZoomScrollViewEx scrollView) {
        toolbar.setBackgroundResource(android.R.color.transparent);
        // The toolbar starts transparent, and scroll changes go to a listener that receives this
        // fragment.
        scrollView.setOnScrollViewChangedListener(new UserCenterScrollListener(this));
    }

    @Override
    protected View innerCreaetView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_center, container, false);
    }

    /**
     * 搜索用户
     */
    public void searchUser(View v) {
        Intent in = new Intent();
        // The category extra is fixed at 3 for this entry point.
        in.putExtra("CATEGORY_INTENT_PARAM", 3);
        in.setClass(getActivity(), SearchUserActivity.class);
        startActivity(in);
    }

    /**
     * 判断登录
     */
    final boolean isLoggedIn() {
        // A stored id of 0 means nobody is logged in; logout writes 0 to return to this state.
        return AppPreferences.getInstance().getCurrentLoginUserId() == 0 ? false : true;
    }

    @Override
    public void onClick(int index) {
        // Indexes 0 to 3 need a login and send a visitor to the login screen; index 4 opens the
        // about page for anyone.
        if (index < 4 && !isLoggedIn()) {
            ((BaseActivity) getActivity()).toLoginActivity();
            return;
        }
        Bundle bundle;
        switch (index) {
            case 0: //评论和赞
                ActivityNavigator.toActivity(getActivity(), MessageActivity.class);
                break;
            case 1: //消息通知
                ActivityNavigator.toActivity(getActivity(), NotificationActivity.class);
                break;
            case 2: //修改密码
                bundle = new Bundle();
                // The password screen gets the current user serialized to JSON, so it sees
                // whatever showUserView last stored.
                bundle.putString("user", JSON.toJSONString(user));
                ActivityNavigator.toActivity(getActivity(), ModifyPasswordActivity.class, bundle);
                break;
            case 3: //聊天信息
                ActivityNavigator.toActivity(getActivity(), ChattingListActivity.class);
                break;
            case 4: //关于我们
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.iv_zoom:
                // The upload needs the loaded user; a visitor is sent to log in, as for the menu.
                if (!isLoggedIn()) ((BaseActivity) getActivity()).toLoginActivity();
                else if (user != null) showPhotoChoiceDialog();
                break;
            case R.id.tv_search_user:
                searchUser(v);
                break;
            case R.id.btn_logout: //注销
                logout();
                break;
            case R.id.tv_status:
                bundle = new Bundle();
                // The three counter views pass the current login id as a string extra under
                // USERID, so id 42 becomes "42".
                bundle.putString("USERID", "" + AppPreferences.getInstance().getCurrentLoginUserId());
                ActivityNavigator.toActivity(getActivity(), UserPostAllShareActivity.class, bundle);
                break;
            case R.id.tv_follows:
                bundle = new Bundle();
                bundle.putString("USERID", "" + AppPreferences.getInstance().getCurrentLoginUserId());
                ActivityNavigator.toActivity(getActivity(), FollowActivity.class, bundle);
                break;
            case R.id.tv_fans:
                bundle = new Bundle();
                bundle.putString("USERID", "" + AppPreferences.getInstance().getCurrentLoginUserId());
                ActivityNavigator.toActivity(getActivity(), FansActivity.class, bundle);
                break;
            case R.id.tv_login: //登录
                ActivityNavigator.toActivity(getActivity(), LoginActivity.class);
                break;
            case R.id.tv_register: //注册
                ActivityNavigator.toActivity(getActivity(), RegisterPhoneActivity.class);
                break;
        }

    }

    private void logout() {
        // Order matters: the refresh record and the id are cleared before navigating, so
        // isLoggedIn is already false when this screen resumes; the app-wide user is dropped last.
        clearRefreshTimes();
        AppPreferences.getInstance().setUserCurrentId(0);
        ((BaseActivity) getActivity()).toLoginActivity();
        App.getInstance().updateUser(null);
    }

    /**
     * 清除SharedPreference里的时间刷新记录
     */
    private void clearRefreshTimes() {
        // Removes only the refresh_time_follow key from that preferences file; other stored values
        // stay.
        PrefUtil.removeSharedPreferences(getActivity(), "ZHAOYIXIA_PREFERENCES_DATABASE", "refresh_time_follow");
    }

    @Override
    public void showUserView(User data) {
        // The loaded user is shared app-wide and also kept here for the password screen, the
        // upload and onEditSuccess.
        App.getInstance().updateUser(data);
        user = data;
        params = new HashMap<>();
        // The upload form is rebuilt on each load and carries only the user id.
        params.put("userId", "" + data.getUserId());

        nickNameView.setText(data.getUserAlias());
        // A sex value of 0 shows the woman icon; every other value shows the man icon.
        if (data.getUserSex() == 0) {
            nickNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sex_woman, 0);
        } else {
            nickNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sex_man, 0);
        }
        signatureView.setText(data.getUserSign());

        // A null count displays as 0, so a user with no fans count yet gets the fans label
        // followed by 0.
        fansView.setText("粉丝  " + String.valueOf(data.getFansCount() == null ? 0 : data.getFansCount()));
        followsView.setText("关注  " + String.valueOf(data.getFollowedCount() == null ? 0 : data.getFollowedCount()));
        statusView.setText("动态  " + String.valueOf(data.getSharesCount() == null ? 0 : data.getSharesCount()));
        addressView.setText(data.getUserAddress());

        // An empty avatar URL leaves the current picture in place, while an empty background URL
        // falls back to the default image below; a URL that fails to parse is logged and otherwise
        // ignored.
        if (!TextUtils.isEmpty(user.getUserHeaderImg())) {
            try {
                userHead.setImageURI(Uri.parse(user.getUserHeaderImg()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(user.getUserBackgroundImg())) {
            try {
                zoomImage.setImageURI(Uri.parse(user.getUserBackgroundImg()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            zoomImage.setImageResource(R.drawable.ic_img_profile_bg);
        }
    }

    /**
     * Insert and update results are not used here; only the unread query drives the badge.
     */
    @Override
    public void onInsertSuccess(List<Notification> pojos) {

    }

    @Override
    public void onUpdateSuccess(Notification pojo) {

    }

    @Override
    public void onQuerySuccess(List<Notification> pojos) {
        // The badge shows the size of the unread list, so three unread notifications show 3, and
        // an empty list hides the badge.
        int badgeCount = pojos.size();
        if (badgeCount > 0) {
            notificationBadge.setText("" + badgeCount);
            notificationBadge.show();
        } else {
            notificationBadge.hide();
        }
    }

    @Override
    public void onQueryLastNotificationIdSuccess(long lastId) {
        // Requests the notifications after the last stored id, using a path of login id then last
        // id, for example 7/120.
        notificationRequest.sendGETReuqest("http://203.0.113.10:8080/zhaoyixia/notice/message/list/",
                AppPreferences.getInstance().getCurrentLoginUserId() + "/" + lastId);
    }

    @Override
    public void onSuccess(List<Notification> list) {
        // Each downloaded notification is tagged with the current user and marked unread and not
        // deleted before storage; the unread query is issued only after the insert call.
        List<Notification> insertList = new ArrayList<>();
        for (Notification pojo : list) {
            pojo.setUserId(AppPreferences.getInstance().getCurrentLoginUserId());
            pojo.setDeleted(false);
            pojo.setReaded(false);
            insertList.add(pojo);
        }

        notificationPresenter.insertNotification(insertList);
        notificationPresenter.queryNotificationsNotRead(AppPreferences.getInstance().getCurrentLoginUserId());
    }

    @Override
    public void onError(int code, String msg) {

    }

    @Override
    public void onEditSuccess() {
        // After the editor saves a change, the updated user, including any new background image,
        // is published app-wide again.
        App.getInstance().updateUser(user);

    }


    @Override
    protected String getUploadUrl() {
        return "http://203.0.113.10:8080/zhaoyixia/user/backgroundImg/modify";
    }

    @Override
    protected void onUploadSuccess(String result, Bitmap bitmap) {
        Log.d("uploadSuccess", result);
        // The reply wraps a user in its data field, and only that user's background image is
        // copied into the loaded user. The loaded user is then saved through the editor, which
        // reports back in onEditSuccess.
        BaseResult base = JSON.parseObject(result, BaseResult.class);
        User uploadedUser = JSON.parseObject(base.getData(), User.class);
        user.setUserBackgroundImg(uploadedUser.getUserBackgroundImg());
        userEditor.editUser(user);
        try {
            zoomImage.setImageURI(Uri.parse(uploadedUser.getUserBackgroundImg()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected HashMap<String, String> getUploadParams() {
        // Returns the map built in showUserView; it is null until the user has loaded, and the
        // background click waits for a loaded user.
        return params;
    }

    @Override
    protected int getAspectX() {
        // The aspect values defer to the base class; only the crop size is overridden, to 800.
        return super.getAspectX();
    }

    @Override
    protected int getAspectY() {
        return super.getAspectY();
    }

    @Override
    protected int getCropSize() {
        return 800;
    }

    /**
     * This and the following lifecycle overrides only call super and log their name under TAG.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(TAG, "onActivityCreated");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d(TAG, "onAttach");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
    }

}
