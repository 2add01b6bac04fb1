/*
 * Shows a shop's profile as a pull-to-zoom list: the shop name, address, description, logo and
 * header image sit in a list header, followed by the adapter's coupons and shares, with extra rows
 * chosen by lock state. The profile arrives as JSON in the fragment arguments. afterInflater
 * either binds it at once or, for a locked shop, first fetches the full profile, and onSuccess or
 * onError then calls bindProfile. Praise taps from the adapter go through sendPraise to the
 * server. syncPraiseStatus or onActivityResult then update the matching ShareBean's praise flag
 * and like count in the adapter's list.
 */
package com.quamevo.zhaoyixia.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import br.com.dina.ui.widget.UIButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.adapter.ShopProfileAdapter;
import com.quamevo.zhaoyixia.api.ApiUrls;
import com.quamevo.zhaoyixia.bean.ShareBean;
import com.quamevo.zhaoyixia.bean.shopprofile.Coupon;
import com.quamevo.zhaoyixia.bean.shopprofile.Market;
import com.quamevo.zhaoyixia.bean.shopprofile.Shop;
import com.quamevo.zhaoyixia.bean.shopprofile.ShopProfile;
import com.quamevo.zhaoyixia.network.callback.ListCallback;
import com.quamevo.zhaoyixia.network.helper.NetworkHelper;
import com.quamevo.zhaoyixia.prefs.AppPreferences;
import com.quamevo.zhaoyixia.ui.activity.AdActivity;
import com.quamevo.zhaoyixia.ui.activity.ShopMenuActivity;
import com.quamevo.zhaoyixia.ui.activity.UserProfileBriefActivity;
import com.quamevo.zhaoyixia.ui.base.BaseActivity;
import com.quamevo.zhaoyixia.util.ActivityNavigator;
import com.quamevo.zhaoyixia.util.UiUtils;

import java.util.List;

public class ShopProfileListFragment extends PullToZoomListFragment implements View.OnClickListener, ShopProfileAdapter.ShareAdapterListener, ListCallback<ShopProfile> {
    public static final String TAG = ShopProfileListFragment.class.getSimpleName();
    /**
     * Both flags are recomputed by each bindProfile call and read only by setupFooter, which adds
     * a placeholder row for whichever list is empty.
     */
    private boolean hasCoupons;
    private boolean hasShares;
    ShopProfileAdapter adapter;

    /**
     * These four views live in the inflated header layout, not in the fragment's own view, and
     * setupHeader binds them with ButterKnife before using them.
     */
    @Bind(R.id.tv_shop_name)
    TextView tvShopName;
    @Bind(R.id.ub_menu)
    UIButton ubMenu;

    @Bind(R.id.tv_shop_address)
    TextView tvShopAddress;
    @Bind(R.id.tv_content)
    TextView tvContent;

    /**
     * couponCount is shown only in the locked footer, and profile is replaced by the server copy
     * in onSuccess.
     */
    String couponCount;
    ShopProfile profile;
    /**
     * Read from the arguments, this flag decides both the fetch in afterInflater and the footer
     * form; onSuccess clears it and onError leaves it unchanged.
     */
    private boolean shopLocked;
    private NetworkHelper<ShopProfile> profileRequest;

    @Override
    public void onSuccess(List<ShopProfile> shopProfileList) {
        shopLocked = false;
        // keep the shop and market of the profile passed in the arguments
        Shop shop = profile.getShop();
        Market market = profile.getMarket();
        profile = shopProfileList.get(0);
        profile.setShop(shop);
        profile.setMarket(market);
        bindProfile(profile);
    }

    /**
     * Must run after the profile field is set, because setupHeader reads the field rather than
     * this parameter. The flags are computed before setupFooter reads them, the adapter is created
     * before setupFooter adds rows to it, and the adapter is attached to the list last.
     */
    private void bindProfile(ShopProfile shopProfile) {
        hasCoupons = shopProfile.getCoupons() != null && shopProfile.getCoupons().size() > 0;
        hasShares = shopProfile.getUserShares() != null && shopProfile.getUserShares().size() > 0;
        adapter = new ShopProfileAdapter(getActivity(), this, shopProfile, shopLocked);
        adapter.setShareAdapterListerner(this);
        setupHeader();
        setupFooter();
        getListView().setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host activity to be a BaseActivity.
        profileRequest = new NetworkHelper<ShopProfile>((BaseActivity) getActivity(), ShopProfile.class);
        profileRequest.setResultDataListener(this);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public static ShopProfileListFragment newInstance(ShopProfile shopProfile, String couponCount, boolean shopLocked) {
        Bundle args = new Bundle();
        args.putString("shop_profile", shopProfile.toJson());
        Log.d(TAG, "strShopprofile" + shopProfile.toJson());
        args.putBoolean("shop_locked", shopLocked);
        args.putString("couponCount", couponCount);
        ShopProfileListFragment fragment = new ShopProfileListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static ShopProfileListFragment newInstance(ShopProfile shopProfile) {

        // Defaults to an empty coupon count and an unlocked shop, so the argument profile is bound
        // without a network request.
        return newInstance(shopProfile, "", false);
    }

    @Override
    protected void afterInflater() {
        super.afterInflater();
        // praiseRequest is null until this runs, so sendPraise works only after afterInflater;
        // unlike profileRequest it is given no activity.
        praiseRequest = new NetworkHelper<String>(null, String.class);
        praiseRequest.setResultDataListener(praiseListener);

        String strShopprofile = getArguments().getString("shop_profile");
        Log.d(TAG, "strShopprofile" + strShopprofile);
        couponCount = getArguments().getString("couponCount");
        shopLocked = getArguments().getBoolean("shop_locked");
        // With an empty or missing argument string nothing is bound and the list gets no adapter.
        if (!TextUtils.isEmpty(strShopprofile)) {
            profile = JSON.parseObject(strShopprofile, ShopProfile.class);
            if (shopLocked) {
                // a locked shop loads its full profile from the server first
                String url = "http://203.0.113.10:8080/app/shop/about/" + profile.getShop().getShopId() + "/"
                        + AppPreferences.getInstance().getCurrentLoginUserId();
                Log.d(TAG, url);
                // The reply arrives in onSuccess or onError, and both end in bindProfile.
                profileRequest.sendGETReuqest(url, "");
            } else {
                bindProfile(profile);
            }

        }


    }

    private void setupHeader() {
        // A new header layout is inflated and added on every call. ButterKnife then binds the four
        // view fields to it, and the text setters below need those fields, so the bind must come
        // first.
        View headView = inflater.inflate(R.layout.layout_shop_profile, null);
        getListView().addHeaderView(headView);
        ButterKnife.bind(this,headView);

        Shop shop = profile.getShop();
        Market market = profile.getMarket();

        tvShopName.setText(shop.getShopName());
        // Parts are joined with single spaces: address "A", market name "B" and floor "3" give "A
        // B 3".
        tvShopAddress.setText(market.getMarketAddress() + " " + market.getMarketName() + " " + shop.getShopFloor());
        tvContent.setText(shop.getShopDesc());

        // Image failures are swallowed. A bad background URI leaves the zoom view as it was, while
        // a bad logo URI hides the header view just as a missing logo does.
        if (!TextUtils.isEmpty(shop.getShopHeaderImg())) {
            try {
                Uri shopBgUri = Uri.parse(shop.getShopHeaderImg());
                ((SimpleDraweeView) getZoomView()).setImageURI(shopBgUri);
            } catch (Exception e) {
            }
        }
        if (!TextUtils.isEmpty(shop.getShopLogo())) {
            getHeaderView().setVisibility(View.VISIBLE);
            try {
                Uri shopLogoUri = Uri.parse(shop.getShopLogo());
                ((SimpleDraweeView) getHeaderView().findViewById(R.id.iv_user_head)).setImageURI(shopLogoUri);
            } catch (Exception e) {
                getHeaderView().setVisibility(View.GONE);
            }
        } else {
            getHeaderView().setVisibility(View.GONE);
        }
        // The menu button appears only when the shop has a category id.
        if (shop.getCategoryId() != null) {
            ubMenu.setVisibility(View.VISIBLE);
            ubMenu.addClickListener(new ShopMenuClickListener(this));
        } else {
            ubMenu.setVisibility(View.GONE);
        }
    }

    private void setupFooter() {
        // Locked shops get one footer row with the coupon count, whose clicks go to
        // ScanActivityClickListener. Unlocked shops get a placeholder header when there are no
        // coupons and a write-content footer when there are no shares, and both may be added.
        if (shopLocked) {
            View lockView = inflater.inflate(R.layout.layout_shop_profile_lock, null);
            TextView tvCouponCount = (TextView) lockView.findViewById(R.id.tv_coupon_count);
            tvCouponCount.setText(couponCount);
            lockView.setOnClickListener(new ScanActivityClickListener(this));
            adapter.addFooterView(lockView);
        } else {
            if (!hasCoupons) {
                View v = inflater.inflate(R.layout.layout_shop_profile_no_coupon_item, null);
                // Only the chevron inside the row is clickable, and its click reaches the chevron
                // case of onClick.
                v.findViewById(R.id.chevron).setOnClickListener(this);
                adapter.addHeaderView(v);
            }
            if (!hasShares) {
                UIButton footerButton = (UIButton) inflater.inflate(R.layout.layout_shop_profile_no_share_item, null);
                footerButton.addClickListener(new WriteContentClickListener(this));
                adapter.addFooterView(footerButton);
            }
        }
    }

    public void onEvent(ShopProfileAdapter.CouponEvent event) {
        // A coupon with a link opens in the browser; one without a link opens AdActivity with the
        // coupon itself.
        Coupon coupon = event.getCoupon();
        if (!TextUtils.isEmpty(coupon.getCouponLink())) {
            ActivityNavigator.toBrowserActivity(getActivity(), coupon.getCouponLink());
        } else {
            AdActivity.launcher(getActivity(), coupon);
        }
    }

    public void onEvent(ShopProfileAdapter.AdEvent event) {
        // Only shows the ad's JSON as a message.
        UiUtils.showMessage(event.getAd().toJson());
    }

    @Override
    public void onError(int code, String msg) {
        // Any failure falls back to the argument profile. shopLocked is still true here, so the
        // adapter and footer are built in their locked form.
        bindProfile(profile);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ub_menu:
                ShopMenuActivity.launcher(getActivity(), profile.getShop().getShopId());
                break;
            case R.id.chevron:
                // The chevron from the no-coupon row only shows a fixed message.
                UiUtils.showMessage("我要优惠");
                break;
        }
    }

    @Override
    public void doPraise(String shareId, boolean isPraise) {
        // Adapter callback that routes straight to sendPraise.
        sendPraise(shareId, isPraise);
    }

    @Override
    public void showUserProfileBrief(Context context, String userId) {
        launchUserProfileBrief(context, userId);
    }

    private void launchUserProfileBrief(Context context, String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("SHOW_USERID", userId);
        ActivityNavigator.toActivity(context, UserProfileBriefActivity.class, bundle);
    }

    NetworkHelper<String> praiseRequest;

    String shareId = "";
    boolean isPraised = false;

    private void sendPraise(String shareId, boolean isPraised) {
        // The pair is stored before the request so the fields always describe the latest praise
        // attempt. The user id is concatenated with an empty string so that any type becomes a
        // string for the URL.
        this.shareId = shareId;
        this.isPraised = isPraised;
        String url = ApiUrls.GET_COMMONE_PRAISE("" + AppPreferences.getInstance().getCurrentLoginUserId(), shareId, isPraised);
        praiseRequest.sendGETReuqest(url, null);
    }

    /**
     * Created at construction with this fragment, before praiseRequest exists; afterInflater
     * attaches it to the request.
     */
    ListCallback<String> praiseListener = new ShopPraiseCallback(this);


    void syncPraiseStatus(ShareBean shareBean) {
        // A null bean is ignored. Otherwise the adapter's matching bean is updated and passed to
        // setPraiseStatus, and that argument is null when no bean matches.
        if (shareBean != null) {
            ShareBean result = updateShareBean(adapter.getShareBeans(), shareBean);
            adapter.setPraiseStatus(result);
        }
    }

    /**
     * Matching uses indexOf, so ShareBean.equals decides which bean is found. The found bean is
     * changed in place: its praise flag is copied and its like count moves by one, so 5 becomes 6
     * when the incoming flag is 1 and 4 when it is 0. Returns null for a null or empty list or
     * when nothing matches.
     */
    private ShareBean updateShareBean(List<ShareBean> shareBeans, ShareBean shareBean) {
        ShareBean result = null;
        if (shareBeans != null && shareBeans.size() > 0) {
            int position = shareBeans.indexOf(shareBean);
            if (position >= 0) {
                result = shareBeans.get(position);
                result.setIsPraise(shareBean.getIsPraise());
                if (shareBean.getIsPraise() > 0) {
                    result.setLikeCount(result.getLikeCount() + 1);
                } else {
                    result.setLikeCount(result.getLikeCount() - 1);
                }

            }
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is handled, with the bean carried as JSON in the intent extra
        // "shareBean".
        if (resultCode == 1) {
            String json = data.getStringExtra("shareBean");
            ShareBean shareBean = JSON.parseObject(json, ShareBean.class);
            Log.d(TAG, "onActivityResult shareBean:" + shareBean.toJson());
            int position = adapter.getShareBeans().indexOf(shareBean);
            ShareBean temp = adapter.getShareBeans().get(position);
            // The list entry is changed in place with the same rule as updateShareBean, and set
            // then writes that same object back to its position.
            temp.setIsPraise(shareBean.getIsPraise());
            if (shareBean.getIsPraise() > 0) {
                temp.setLikeCount(temp.getLikeCount() + 1);
            } else {
                temp.setLikeCount(temp.getLikeCount() - 1);
            }
            adapter.getShareBeans().set(position, temp);

            adapter.setPraiseStatus(temp);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
