/*
 * Shows a two-page share feed: page 0 is a list of shares from followed users, and page 1 is a hot
 * list whose single list view swaps between a nearby adapter and an all adapter. afterInflater
 * runs initViews, which creates the request helpers, adapters and page views before the pager,
 * tabs and listeners that use them. Each list is fetched by GET through its own NetworkHelper,
 * whose result callbacks are built with this fragment. A location arrives through
 * onEvent(GeoPoint) and refreshes through onEvent(RefreshEvent), while the login, recommendation
 * and writing screens report back through onActivityResult.
 */
package com.quamevo.zhaoyixia.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.quamevo.zhaoyixia.App;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.adapter.ShareAdapter;
import com.quamevo.zhaoyixia.adapter.ViewPagerAdapter;
import com.quamevo.zhaoyixia.api.ApiUrls;
import com.quamevo.zhaoyixia.bean.ShareBean;
import com.quamevo.zhaoyixia.event.RefreshEvent;
import com.quamevo.zhaoyixia.model.GeoPoint;
import com.quamevo.zhaoyixia.network.callback.ListCallback;
import com.quamevo.zhaoyixia.network.helper.NetworkHelper;
import com.quamevo.zhaoyixia.prefs.AppPreferences;
import com.quamevo.zhaoyixia.util.ActivityNavigator;
import com.quamevo.zhaoyixia.util.PrefUtil;
import com.quamevo.zhaoyixia.ui.activity.DetailContentActivity;
import com.quamevo.zhaoyixia.ui.activity.LoginActivity;
import com.quamevo.zhaoyixia.ui.activity.MallBaiduMapActivity;
import com.quamevo.zhaoyixia.ui.activity.RecommendUserActivity;
import com.quamevo.zhaoyixia.ui.activity.UserProfileBriefActivity;
import com.quamevo.zhaoyixia.ui.activity.WriteContentActivity;
import com.quamevo.zhaoyixia.ui.base.BaseFragment;
import com.quamevo.zhaoyixia.widget.DialogHelper;
import com.quamevo.zhaoyixia.widget.MyViewPager;
import com.quamevo.zhaoyixia.widget.TabClickListener;
import com.quamevo.zhaoyixia.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The list views, adapters and request helpers are replaced each time initViews runs. The share
 * lists, paging ids and first-refresh flags are instance fields and persist across view
 * recreation.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.vPager)
    MyViewPager vPager;
    @Bind(R.id.cursor)
    ImageView cursor;
    @Bind(R.id.iv_head_social_send)
    ImageView iv_head_social_send;
    @Bind(R.id.text1)
    TextView text1;
    @Bind(R.id.text2)
    TextView text2;

    /**
     * Width in pixels of the cursor bitmap, measured in initCursor and used to work out the
     * cursor's travel distance.
     */
    private int cursorWidth;
    private List<View> pageViews;

    private View hotView;
    private View followView;
    private TextView closeRegionTab;
    private TextView allTab;

    /**
     * These pager indexes must match the order of pageViews, where the follow page is added first
     * and the hot page second.
     */
    private final int pageFollow = 0;
    private final int pageHot = 1;
    /**
     * Hot sub-tab: 0 for nearby, 1 for all. It starts at 1 because initViews shows the all adapter
     * first, and onEvent(RefreshEvent) reads it to pick which list to reload.
     */
    int currentTab = 1;

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    public final int requestWrite = 30;
    public final int requestRecommend = 31;
    public final int requestLogin = 32;
    public final int requestDetail = 33;

    /**
     * Each flag is 1 until initLists has shown the stored refresh time for its list once, then 2.
     * A recreated view therefore skips that step.
     */
    public int followFirstRefresh = 1;
    public int nearbyFirstRefresh = 1;
    public int allFirstRefresh = 1;

    ShareAdapter closeRegionAdapter;
    ShareAdapter allAdapter;
    ShareAdapter followAdapter;

    XListView hotListView;
    XListView followListView;

    NetworkHelper<ShareBean> followRequest;
    NetworkHelper<ShareBean> closeRequest;
    NetworkHelper<ShareBean> allRequest;
    NetworkHelper<String> praiseRequest;

    /**
     * True while page 0 is selected. onPageSelected sets it, and onEvent(RefreshEvent) reads it to
     * reload the visible list.
     */
    public boolean followSelected = true;

    @Bind(R.id.iv_head_social_position)
    ImageView iv_head_social_position;

    public HomeFragment() {

    }

    @Override
    protected View innerCreaetView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    protected void afterInflater() {
        initViews();
    }

    /**
     * Order matters: initLists creates the adapters, page views and list views that the later
     * steps use, and initViewPager may already start the follow request.
     */
    private void initViews() {
        updateUserId();
        initLists();
        initCursor();
        initViewPager();
        initTabClicks();
        bindListeners();

        // The hot page opens on the all sub-tab unless its shares are already held.
        if (allShares == null || allShares.size() <= 0) {
            hotListView.initHeadVisable();
            hotListView.setAdapter(allAdapter);
            loadAllList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(logTag, "onDestroy");
    }

    @Override
    public void onResume() {
        // userId and the adapters' user are refreshed on each resume, so a login finished on
        // another screen shows up in later request URLs.
        Log.d(logTag, "onResume");
        updateUserId();
        updateAdapterUsers();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(logTag, "onDestroyView");
    }

    private void updateUserId() {
        // With no current user, the previous userId is kept; it starts as "0".
        if (App.getInstance().getCurrentUser() != null) userId = String.valueOf(App.getInstance().getCurrentUser().getUserId());
    }

    private void initLists() {
        // The result listeners passed here are field initializers created at construction, so none
        // of them is null at this point.
        followRequest = new NetworkHelper<>(null, ShareBean.class);
        followRequest.setResultDataListener(followResultListener);

        closeRequest = new NetworkHelper<>(null, ShareBean.class);
        closeRequest.setResultDataListener(nearbyResultListener);

        allRequest = new NetworkHelper<>(null, ShareBean.class);
        allRequest.setResultDataListener(allResultListener);

        praiseRequest = new NetworkHelper<>(null, String.class);
        praiseRequest.setResultDataListener(praiseResultListener);

        closeRegionAdapter = new ShareAdapter(getActivity());
        allAdapter = new ShareAdapter(getActivity());
        followAdapter = new ShareAdapter(getActivity());

        // Both pages are inflated without a parent and are handed to the pager adapter in
        // initViewPager.
        LayoutInflater inflater = getActivity().getLayoutInflater();
        followView = inflater.inflate(R.layout.view_social_share_follow, null);
        hotView = inflater.inflate(R.layout.view_social_share_hot, null);

        // Both pages use the same list id, so each lookup runs within its own page root to keep
        // the two lists apart.
        hotListView = (XListView) hotView.findViewById(R.id.xlv_social_share);
        closeRegionTab = (TextView) hotView.findViewById(R.id.tv_social_close_region);
        allTab = (TextView) hotView.findViewById(R.id.tv_social_all);
        followListView = (XListView) followView.findViewById(R.id.xlv_social_share);
        followListView.setAdapter(followAdapter);

        hotListView.setPullLoadEnable(true);
        hotListView.setPullRefreshEnable(true);

        followListView.setPullLoadEnable(true);
        followListView.setPullRefreshEnable(true);

        iv_head_social_position.setOnClickListener(this);

        hotListView.setXListViewListener(hotRefreshListener);
        followListView.setXListViewListener(followRefreshListener);

        // The nearby and all times both label hotListView. When both flags are 1, the all time is
        // written last and is the one shown.
        if (followFirstRefresh == 1) {
            applyRefreshTime("refresh_time_follow", followListView, 2);
            followFirstRefresh = 2;
        }

        if (nearbyFirstRefresh == 1) {
            applyRefreshTime("refresh_time_hot_nearby", hotListView, 2);
            nearbyFirstRefresh = 2;
        }

        if (allFirstRefresh == 1) {
            applyRefreshTime("refresh_time_hot_all", hotListView, 2);
            allFirstRefresh = 2;
        }
    }

    private void updateAdapterUsers() {
        closeRegionAdapter.setUser(App.getInstance().getCurrentUser());
        allAdapter.setUser(App.getInstance().getCurrentUser());
        followAdapter.setUser(App.getInstance().getCurrentUser());
    }

    private void initCursor() {
        // Example: a 1080 px wide screen and a 100 px wide bitmap give cursorOffset (1080 / 4 -
        // 100) / 2 = 85. The initial matrix shift is then 85 * 3 + 100 = 355 px.
        cursorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.bottom_line).getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        cursorOffset = (dm.widthPixels / 4 - cursorWidth) / 2;

        int offset = cursorOffset * 3 + cursorWidth;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        cursor.setImageMatrix(matrix);
    }

    private void initViewPager() {
        pageViews = new ArrayList<>();
        pageViews.add(followView);
        pageViews.add(hotView);
        // The change listener is set before setCurrentItem, so the initial move to the hot page
        // can reach onPageSelected.
        vPager.setAdapter(new ViewPagerAdapter(pageViews));
        vPager.setOnPageChangeListener(new PageChangeListener());

        // The follow page opens only for a logged-in user whose followed count is non-null and
        // positive, and that case loads the follow list at once. Every other case opens the hot
        // page.
        if (AppPreferences.getInstance().getCurrentLoginUserId() > 0 && App.getInstance().getCurrentUser() != null
                && App.getInstance().getCurrentUser().getFollowedCount() != null
                && App.getInstance().getCurrentUser().getFollowedCount() > 0) {
            vPager.setCurrentItem(pageFollow);
            loadFollowList();
        } else vPager.setCurrentItem(pageHot);
    }

    private void initTabClicks() {
        // Each tab listener receives the page index, the pager, the user object as it is at this
        // point, and the activity.
        text1.setOnClickListener(new TabClickListener(pageFollow, vPager, App.getInstance().getCurrentUser(),
                getActivity()));
        text2.setOnClickListener(new TabClickListener(pageHot, vPager, App.getInstance().getCurrentUser(), getActivity()));
    }

    private void bindListeners() {
        iv_head_social_send.setOnClickListener(this);
        closeRegionTab.setOnClickListener(this);
        allTab.setOnClickListener(this);
        followListView.setOnItemClickListener(new FollowShareClickListener(this));
        hotListView.setOnItemClickListener(new HotShareClickListener(this));
        followAdapter.setShareAdapterListerner(new FollowAdapterCallback(this));
        closeRegionAdapter.setShareAdapterListerner(new NearbyAdapterCallback(this));
        allAdapter.setShareAdapterListerner(new AllAdapterCallback(this));
    }

    /**
     * Opens the brief profile screen with the id stored under SHOW_USERID; openShareDetail below
     * passes the share id under SHARE_ID in the same way.
     */
    final void openUserProfile(Context context, String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("SHOW_USERID", userId);
        ActivityNavigator.toActivity(context, UserProfileBriefActivity.class, bundle);
    }

    final void openShareDetail(ShareBean shareBean) {
        Bundle bundle = new Bundle();
        bundle.putString("SHARE_ID", shareBean.getSharesId());
        ActivityNavigator.toActivity(getActivity(), DetailContentActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head_social_position:
                ActivityNavigator.toActivity(getActivity(), MallBaiduMapActivity.class);
                break;
            case  R.id.iv_head_social_send:
                // Writing needs a login id above 0; otherwise a login dialog is shown. A
                // successful write returns under requestWrite, and onActivityResult then refreshes
                // the list.
                if(AppPreferences.getInstance().getCurrentLoginUserId() <= 0) {
                    DialogHelper.logonDialog(getActivity());
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), WriteContentActivity.class);
                    startActivityForResult(intent, requestWrite);
                }
                break;
            case R.id.tv_social_close_region:// 附近
                // Nearby tab: shows its stored refresh time, marks sub-tab 0, swaps in the nearby
                // adapter and requests data. The request waits for a location if none is held yet.
                applyRefreshTime("refresh_time_hot_nearby", hotListView, 2);
                currentTab = 0;
                hotListView.setAdapter(closeRegionAdapter);
                loadNearbyList();
                closeRegionTab.setTextColor(getActivity().getResources().getColor(R.color.common_head_bg));
                allTab.setTextColor(getActivity().getResources().getColor(R.color.common_font_black_212121));
                break;
            case R.id.tv_social_all:
                applyRefreshTime("refresh_time_hot_all", hotListView, 2);
                // Unlike the nearby branch, this forces the header visible only while allShares is
                // empty.
                if (allShares == null || allShares.size() <= 0) hotListView.initHeadVisable();
                currentTab = 1;
                hotListView.setAdapter(allAdapter);
                loadAllList();
                closeRegionTab.setTextColor(getActivity().getResources().getColor(R.color.common_font_black_212121));
                allTab.setTextColor(getActivity().getResources().getColor(R.color.common_head_bg));
                break;
        }
    }

    final void loadFollowList() {
        // followLastId is the paging id sent with the request; onEvent(RefreshEvent) resets it to
        // "0" before reloading.
        String url = ApiUrls.GET_HOT_FOLLOW(userId, followLastId);
        followRequest.sendGETReuqest(url, null);
        Log.d(logTag, url);
    }

    final void loadNearbyList() {
        // Without a location, the request is deferred: the location helper is started and asked
        // for a fix. onEvent(GeoPoint) calls this method again once a point arrives.
        if (location == null) {
            App.getInstance().locationHelper.start();
            App.getInstance().locationHelper.requestLocation();
            return;
        }
        // The URL takes the longitude first, then the latitude.
        String url = ApiUrls.GET_HOT_CLOSE(location.getLongitude(), location.getLatitude(), userId,
                nearbyLastId);
        closeRequest.sendGETReuqest(url, null);
        Log.d(logTag, url);
    }

    final void loadAllList() {
        String url = ApiUrls.GET_HOT_ALL(userId, allLastId);
        allRequest.sendGETReuqest(url, null);
        Log.d(logTag, url);
    }

    final void requestPraise(String praiseShareId, boolean add) {
        // The share id and direction are stored in fields before sending. A second call made
        // before the reply overwrites them.
        this.praiseShareId = praiseShareId;
        this.praiseLike = add;
        String url = ApiUrls.GET_COMMONE_PRAISE(userId, praiseShareId, add);
        praiseRequest.sendGETReuqest(url, null);
    }

    final void syncPraiseStatus(ShareBean shareBean) {
        if (shareBean == null) return;
        // Each adapter gets the matching item from its own list, or null when the share is not in
        // that list or the list is empty.
        closeRegionAdapter.setPraiseStatus(syncShareInList(closeRegionAdapter.getmDataList(), shareBean));
        allAdapter.setPraiseStatus(syncShareInList(allAdapter.getmDataList(), shareBean));
        followAdapter.setPraiseStatus(syncShareInList(followAdapter.getmDataList(), shareBean));
    }

    private ShareBean syncShareInList(List<ShareBean> list, ShareBean shareBean) {
        if (list == null || list.size() <= 0) return null;
        // indexOf relies on ShareBean.equals, so the incoming bean need not be the same object as
        // the list item. Example: a listed share with likeCount 5 and an incoming isPraise of 1
        // ends with isPraise 1 and likeCount 6; an incoming isPraise of 0 gives 4.
        int index = list.indexOf(shareBean);
        ShareBean target = null;
        if (index >= 0) {
            target = list.get(index);
            target.setIsPraise(shareBean.getIsPraise());
            if (shareBean.getIsPraise() > 0) target.setLikeCount(target.getLikeCount() + 1);
            else target.setLikeCount(target.getLikeCount() - 1);
        }
        return target;
    }

    // state 0: store the current time and show it, 1: store only, otherwise show the stored time
    final void applyRefreshTime(String key, XListView listView, int state) {
        // Every call in this class passes state 2. Only the stored time is shown, or the fixed
        // first-load text when nothing is stored under the key.
        if (state == 0) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date = new Date();
            String time = format.format(date);
            PrefUtil.WriteSharedPreferences(getActivity(), "ZHAOYIXIA_PREFERENCES_DATABASE", key, time);
            String timeShow = (String) PrefUtil.getValueByName(getActivity(), "ZHAOYIXIA_PREFERENCES_DATABASE",
                    key, 0);
            if (TextUtils.isEmpty(timeShow)) listView.setRefreshTime("首次加载数据");
            else listView.setRefreshTime(timeShow);
        } else if (state == 1) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date = new Date();
            String time = format.format(date);
            PrefUtil.WriteSharedPreferences(getActivity(), "ZHAOYIXIA_PREFERENCES_DATABASE", key, time);
        } else {
            String timeShow = (String) PrefUtil.getValueByName(getActivity(), "ZHAOYIXIA_PREFERENCES_DATABASE",
                    key, 0);
            if (TextUtils.isEmpty(timeShow)) listView.setRefreshTime("首次加载数据");
            else listView.setRefreshTime(timeShow);
        }
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int page) {
            TranslateAnimation animation = null;
            // one is the cursor's travel distance. With cursorOffset 85 and width 100 it is 270,
            // so moving to page 1 slides the cursor from 85 to 270, and moving back to page 0
            // slides it from 270 to 0.
            int one =  cursorOffset * 2 + cursorWidth;
            switch (page) {
                case 0: {
                    // This runs only on a change from page 1. A logged-out user is sent to login,
                    // and a user who follows someone gets the follow list loaded if it is empty.
                    // Anyone else is sent to pick users to follow.
                    if (currentPage == 1) {
                        applyRefreshTime("refresh_time_follow", followListView, 2);
                        if (AppPreferences.getInstance().getCurrentLoginUserId() <= 0) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), LoginActivity.class);
                            startActivityForResult(intent, requestLogin);
                        } else if (App.getInstance().getCurrentUser().getFollowedCount() != null
                                && App.getInstance().getCurrentUser().getFollowedCount() > 0) {
                            if (followShares != null && followShares.size() <= 0) {
                                followListView.initHeadVisable();
                                loadFollowList();
                            }
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), RecommendUserActivity.class);
                            startActivityForResult(intent, requestRecommend);
                        }
                        animation = new TranslateAnimation(one, 0, 0, 0);
                    }
                    followSelected = true;
                    Log.d(logTag, followSelected + "");
                }
                    break;
                case 1: {
                    if (currentPage == 0) {
                        animation = new TranslateAnimation(cursorOffset, one, 0, 0);
                    }
                    followSelected = false;
                    Log.d(logTag, followSelected + "");
                }
                    break;
            }
            // currentPage is stored here so the next selection compares against this page.
            currentPage = page;
            // setFillAfter keeps the cursor at the animation's end position after the 300 ms run.
            animation.setFillAfter(true);
            animation.setDuration(300);
            cursor.startAnimation(animation);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    /**
     * initCursor sets cursorOffset and onPageSelected reads it. currentPage starts at 0 because
     * the follow page is the first pager item.
     */
    private int cursorOffset = 0;
    private int currentPage = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK responses are acted on; every result still reaches the superclass.
        if (resultCode == Activity.RESULT_OK && requestCode == requestWrite) {
            onEvent(new RefreshEvent());
        } else if (resultCode == Activity.RESULT_OK && requestCode == requestRecommend) {
            // Back from recommendations: if the user now follows someone and the follow list is
            // empty, that list is loaded; otherwise the hot page is shown.
            if (App.getInstance().getCurrentUser().getFollowedCount() != null
                    && App.getInstance().getCurrentUser().getFollowedCount() > 0) {
                if (followShares != null && followShares.size() <= 0) {
                    followListView.initHeadVisable();
                    loadFollowList();
                }
            } else {
                vPager.setCurrentItem(pageHot);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == requestLogin) {
            // Back from login: if there is still no user, the hot page is shown. Otherwise userId
            // is refreshed before the follow request, so the URL carries the new id.
            if (App.getInstance().getCurrentUser() == null) {
                vPager.setCurrentItem(pageHot);
            } else if (followShares.size() <= 0) {
                updateUserId();
                followListView.initHeadVisable();
                loadFollowList();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * These lists are checked for emptiness to decide on first loads. They are package-visible and
     * survive view recreation.
     */
    List<ShareBean> allShares = new ArrayList<>();
    List<ShareBean> nearbyShares = new ArrayList<>();
    List<ShareBean> followShares = new ArrayList<>();

    /**
     * Paging ids for each list, starting at "0" and reset to "0" by onEvent(RefreshEvent).
     */
    String followLastId = "0";
    String nearbyLastId = "0";
    String allLastId = "0";

    private String userId = "0";

    String praiseShareId = "";
    boolean praiseLike = false;

    /**
     * The refresh and load listeners are field initializers, so they exist before initLists
     * registers them.
     */
    private XListView.XListViewListener hotRefreshListener = new HotListRefreshListener(this);

    private XListView.XListViewListener followRefreshListener = new FollowListRefreshListener(this);

    // 订阅列表数据加载

    ListCallback<ShareBean> followResultListener = new FollowShareLoadListener(this);

    // 附近列表数据加载

    ListCallback<ShareBean> nearbyResultListener = new NearbyShareLoadListener(this);

    // 热风列表数据加载

    ListCallback<ShareBean> allResultListener = new AllShareLoadListener(this);

    ListCallback<String> praiseResultListener = new PraiseResultListener(this);

    /**
     * Null until onEvent(GeoPoint) stores a point; loadNearbyList defers its request while this is
     * null.
     */
    GeoPoint location = null;

    String logTag = HomeFragment.class.getSimpleName();

    Handler handler = new Handler();

    /**
     * Stores the delivered point and at once requests the nearby list, completing any request
     * deferred in loadNearbyList.
     */
    public void onEvent(GeoPoint geoPoint) {
        Log.d(logTag, "onEvent locationEvent");
        location = geoPoint;
        loadNearbyList();
    }

    /**
     * Applies an incoming share's praise state and like count to the matching item in all three
     * adapters.
     */
    public void onEvent(ShareBean shareBean) {
        syncPraiseStatus(shareBean);
    }

    public void onEvent(RefreshEvent event) {
        // Reloads the visible list from paging id "0": the follow list when page 0 is selected,
        // otherwise the hot sub-tab in currentTab. For nearby, it starts a new location request
        // instead of loading directly.
        if (followSelected) {
            followListView.initHeadVisable();
            followLastId = "0";
            loadFollowList();
        } else {
            hotListView.initHeadVisable();
            if (currentTab == 0) {
                nearbyLastId = "0";
                App.getInstance().locationHelper.requestStartLocation();
            } else {
                allLastId = "0";
                loadAllList();
            }
        }
    }
}
