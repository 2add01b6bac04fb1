/*
 * Drives the shake-for-coupons screen. onCreate starts location updates, builds two NetworkHelper
 * requests and hands the deck view its callback; GeoPoint events store the location, and a shake,
 * once a location exists, schedules shakeRunnable after a 500 ms delay. sendRequest clears the
 * deck and coupons and asks the shake endpoint for cards by user id and coordinates; cards are
 * appended to coupons and the deck refreshed, while an empty result or an error shows the
 * out-of-mall view. CouponCardHolder events open the map or show an exchange confirm dialog, and
 * exchange sends a card id to the coupon endpoint.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import butterknife.Bind;

import com.bigkoo.alertview.AlertView;
import com.brighttech.deckview.views.DeckChildView;
import com.brighttech.deckview.views.DeckView;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.bean.CouponCardBean;
import com.quamevo.zhaoyixia.model.CouponCardHolder;
import com.quamevo.zhaoyixia.model.GeoPoint;
import com.quamevo.zhaoyixia.network.callback.ListCallback;
import com.quamevo.zhaoyixia.network.helper.NetworkHelper;
import com.quamevo.zhaoyixia.ui.base.ShakeListenerActivity;
import com.quamevo.zhaoyixia.ui.views.DiscountCard;
import com.quamevo.zhaoyixia.util.ActivityNavigator;
import com.quamevo.zhaoyixia.util.SnackbarHelper;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class YaoActivity extends ShakeListenerActivity implements
        ListCallback<CouponCardBean>, View.OnClickListener {

    @Bind(R.id.deckview)
    DeckView<CouponCardBean> mDeckView;
    @Bind(R.id.view_stub_out_of_mall)
    ViewStub viewStubOutOfMall;

    /**
     * Shake request; its results arrive in this activity's own onSuccess and onError.
     */
    NetworkHelper<CouponCardBean> shakeCouponRequest;
    /**
     * Exchange request; its results go to couponStringCallback, not to this activity.
     */
    NetworkHelper<String> couponRequest;

    /**
     * Cards behind the deck: emptied before each shake request and appended to when cards arrive.
     */
    ArrayList<CouponCardBean> coupons;
    /**
     * Inflated from viewStubOutOfMall the first time it is shown and null before that, which
     * hideOutOfMallView checks.
     */
    View outOfMallView;
    ImageView lxhImage;
    CouponCardBean selectedCard;// 选中的券

    /**
     * Null until the first GeoPoint event; onShake sends nothing while it is null.
     */
    GeoPoint location = null;
    /**
     * Created at field initialisation, so it exists when initRequests registers it during
     * onCreate.
     */
    ListCallback<String> couponStringCallback = new ExchangeCallback(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("摇优惠");
        getApp().locationHelper.start();
        getApp().locationHelper.requestLocation();
        // Requests are built before the deck is initialised, and coupons exists before the deck
        // callback can ask for data.
        initRequests();
        initCards();
        initDeckView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // GeoPoint and CouponCardHolder events reach this activity only between onResume and
        // onPause; registerEventBus and unRegisterEventBus are overridden with empty bodies and
        // registration happens here instead.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    private void initCards() {
        // An existing list is kept; otherwise an empty one is created.
        if (coupons == null) {
            coupons = new ArrayList<>();
        }
    }

    private void initRequests() {
        shakeCouponRequest = new NetworkHelper<>(getActivity(), CouponCardBean.class);
        shakeCouponRequest.setResultDataListener(this);

        couponRequest = new NetworkHelper<>(getActivity(), String.class);
        couponRequest.setResultDataListener(couponStringCallback);
    }

    void exchange(long cardId) {
        // The card id is the path argument, e.g. card 42 sends the argument "42"; the answer goes
        // to couponStringCallback.
        couponRequest.sendGETReuqest("http://203.0.113.10:8080/zhaoyixia/coupon/get/", cardId + "");
    }

    void sendRequest(GeoPoint geoPont) {
        // Old views, cards and the out-of-mall view are cleared and the deck notified before the
        // new request, so the response is appended to an empty list.
        hideOutOfMallView();
        mDeckView.removeAllViews();
        coupons.clear();
        mDeckView.notifyDataSetChanged();
        // The argument is userId/longitude/latitude, e.g. user 7 at longitude 116.4 and latitude
        // 39.9 gives "7/116.4/39.9".
        shakeCouponRequest.sendGETReuqest("http://203.0.113.10:8080/zhaoyixia/shake/coupon/",
                getPrefStore().getCurrentLoginUserId() + "/" + geoPont.getLongitude() + "/" + geoPont.getLatitude());
    }

    /**
     * Created with the activity on the main thread, so posted tasks run there; the one
     * shakeRunnable instance is reused so that removeCallbacks can cancel a pending one.
     */
    Handler handler = new Handler();
    Runnable shakeRunnable = new SendRequestTask(this);


    @Override
    protected int getLayoutId() {
        return R.layout.activity_yao;
    }


    @Override
    protected void onShake() {
        if (location != null) {
            Log.d("onShakeSuccess", "onShakeSuccess");
            // Cancel then repost: a burst of shakes sends one request, 500 ms after the last
            // shake.
            handler.removeCallbacks(shakeRunnable);
            handler.postDelayed(shakeRunnable, 500);
        } else {
            SnackbarHelper.show(getActivity(), "请等待定位...");
        }
    }

    private void initDeckView() {
        YaoDeckCallback callback = new YaoDeckCallback(this);
        mDeckView.initialize(callback);
    }

    void bindCard(CouponCardBean couponCardBean, WeakReference<DeckChildView<CouponCardBean>> deckCard) {
        // The deck child is held weakly; if it is gone the bind is skipped. Its content is cast to
        // DiscountCard, so the deck's content views must be DiscountCard.
        if (deckCard.get() != null) {
            DiscountCard discountCard = (DiscountCard) deckCard.get().getContent();
            discountCard.setData(couponCardBean);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 2 is the one onOptionsItemSelected matches to open the history screen.
        MenuItem item = menu.add(Menu.NONE, 2, Menu.NONE, "历史");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 2:// 跳转到历史
                ActivityNavigator.toActivity(getActivity(), YaoHistoryActivity.class);
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onSuccess(List<CouponCardBean> data) {
        // No cards for this place: the out-of-mall view is shown and the deck stays empty.
        if (data.size() == 0) {
            showOutOfMall();
        } else {
            // Appended rather than replaced, since sendRequest already emptied coupons for this
            // request.
            for (CouponCardBean card : data) {
                coupons.add(card);
            }
            mDeckView.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        showOutOfMallView();
    }

    private void showOutOfMall() {
        showOutOfMallView();
    }

    private void showOutOfMallView() {
        if (outOfMallView == null) {
            // A ViewStub can be inflated only once, so the inflated view is kept for reuse and its
            // close button is wired only on that first show.
            outOfMallView = viewStubOutOfMall.inflate();
            View btnClose = outOfMallView.findViewById(R.id.btn_close);
            btnClose.setOnClickListener(this);
        }
        outOfMallView.setVisibility(View.VISIBLE);
        // The image's drawable must be an AnimationDrawable; it restarts on every show and is
        // stopped in hideOutOfMallView.
        lxhImage = (ImageView) outOfMallView.findViewById(R.id.iv_lxh);
        ((AnimationDrawable) lxhImage.getDrawable()).start();
    }

    private void hideOutOfMallView() {
        // Hiding before any show does nothing; lxhImage is set on every show, so it exists
        // whenever outOfMallView does.
        if (outOfMallView != null) {
            outOfMallView.setVisibility(View.GONE);
            ((AnimationDrawable) lxhImage.getDrawable()).stop();
        }
    }

    @Override
    public void onEvent(Integer integer) {
        super.onEvent(integer);
    }

    public void onEvent(GeoPoint geoPoint) {
        // Only the latest position is kept, overwriting any earlier one.
        location = geoPoint;
    }

    /**
     * 点击去或兑换按钮
     */
    public void onEvent(CouponCardHolder cardHolder) {
        // Dispatch depends on which button was tapped; selectedCard keeps the coupon chosen for
        // exchange.
        int vId = cardHolder.getView().getId();
        CouponCardBean couponCardBean = cardHolder.getCouponCardBean();
        switch (vId) {
            case R.id.btn_go:
                // Shop and market ids go to the map screen as strings.
                ActivityNavigator.toMapActivity(getActivity(), couponCardBean.getShopId() + "", couponCardBean.getMarketId() + "");
                break;
            case R.id.btn_exchange:
                selectedCard = couponCardBean;
                confirmExchange(couponCardBean);
                break;

            default:
                break;
        }
    }

    private void confirmExchange(CouponCardBean couponCardBean) {
        // The dialog listener gets this activity and the tapped card; its buttons are cancel, then
        // exchange.
        AlertView alertView = new AlertView("确定要兑换吗?", "点击【我要兑换】后本券是自动消失\n 领取时请在工作人员指导下进行",
                null, null, new String[]{"取消", "我要兑换"}, getActivity(), AlertView.Style.Alert,
                new CouponCardClickListener(this, couponCardBean));
        alertView.show();
    }

    @Override
    protected void registerEventBus() {

    }

    @Override
    protected void unRegisterEventBus() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The close button inside the out-of-mall view hides it and stops its animation.
            case R.id.btn_close:
                hideOutOfMallView();
                break;

            default:
                break;
        }
    }
}
