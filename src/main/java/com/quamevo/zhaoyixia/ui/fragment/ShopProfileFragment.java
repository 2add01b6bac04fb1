/*
 * Shows the coupon area of a shop profile inside a scrolling page supplied by the parent class.
 * The profile reaches the fragment as a JSON string in its arguments. afterInflater parses it and
 * picks a layout state, and applyLayoutState inflates the view stubs for that state. The stub
 * fields are bound in getScrollContentView, so the stubs can only be inflated after it has run.
 */
package com.quamevo.zhaoyixia.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import br.com.dina.ui.model.ViewItem;
import br.com.dina.ui.widget.UIButton;
import br.com.dina.ui.widget.UITableView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.bean.shopprofile.Ad;
import com.quamevo.zhaoyixia.bean.shopprofile.Coupon;
import com.quamevo.zhaoyixia.bean.shopprofile.ShopProfile;
import com.quamevo.zhaoyixia.ui.views.ShopProfileCouponItem;

import java.util.List;

public class ShopProfileFragment extends PullToZoomScrollFragment {
    public static final String TAG = ShopProfileFragment.class.getSimpleName();
    @Bind(R.id.view_stub_no_coupon)
    ViewStub viewStubNoCoupon;
    @Bind(R.id.view_stub_no_share)
    ViewStub viewStubNoShare;
    @Bind(R.id.view_stub_coupon)
    ViewStub viewStubCoupon;
    @Bind(R.id.view_stub_lock)
    ViewStub viewStubLock;
    ShopProfile shopProfile;

    /**
     * 页面显示状态
     */
    private int layoutState;

    /**
     * Calls profile.toJson(), so profile must not be null.
     */
    public static ShopProfileFragment newInstance(ShopProfile profile) {
        Bundle args = new Bundle();
        args.putString("shop_profile", profile.toJson());
        ShopProfileFragment fragment = new ShopProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void afterInflater() {
        super.afterInflater();
        // A missing or empty string leaves shopProfile null; state 0 is the only state that does
        // not read it.
        if (TextUtils.isEmpty(getArguments().getString("shop_profile"))) {
            // 优惠券-锁住
            layoutState = 0;
        } else {
            shopProfile = JSON.parseObject(getArguments().getString("shop_profile"), ShopProfile.class);
            // The coupon list must not be null here.
            if (shopProfile.getCoupons().size() == 0) {
                // 没有优惠券
                layoutState = 1;
            } else {
                // 有一张或多张优惠券
                layoutState = 2;
            }
        }
        applyLayoutState(shopProfile);
    }

    /**
     * State 0 shows the lock, 1 the share hint plus the no-coupon stub, and 2 the share hint plus
     * the coupon table; any other value inflates nothing. Each stub is inflated at most once per
     * call.
     */
    private void applyLayoutState(ShopProfile shopProfile) {
        switch (layoutState) {
            case 0:
                inflateLockStub();
                break;
            case 1:
                inflateNoShareStub(true);
                inflateNoCouponStub();
                break;
            case 2:
                inflateNoShareStub(true);
                showCoupons(shopProfile);
                break;
            default:
                break;
        }
    }

    private void inflateNoCouponStub() {
        // 没有优惠券
        viewStubNoCoupon.inflate();
    }

    /**
     * The coupon stub's layout root must be a LinearLayout for this cast; the table and then the
     * ad buttons are added to it.
     */
    private void showCoupons(ShopProfile shopProfile) {
        List<Coupon> coupons = shopProfile.getCoupons();
        // 显示优惠券
        LinearLayout layoutCoupon = (LinearLayout) viewStubCoupon.inflate();
        UITableView tableView = new UITableView(getActivity(), null);
        for (Coupon coupon : coupons) {
            Log.d(TAG, coupon.toJson());
            int couponType = coupon.getCouponType();
            // every coupon type except 25 and 26 gets a row
            switch (couponType) {
                case 25:
                case 26:
                    break;
                default:
                    ShopProfileCouponItem itemView = new ShopProfileCouponItem(getActivity());
                    itemView.setData(coupon);
                    ViewItem item = new ViewItem(itemView);
                    tableView.addViewItem(item);
                    break;
            }
        }
        // Runs once, after all rows are added and before the table is placed in the layout. If
        // every coupon is of type 25 or 26, the table has no rows.
        tableView.commit();
        layoutCoupon.addView(tableView);
        List<Ad> ads = shopProfile.getAds();
        // Adds one button per ad, titled with its description, below the table in list order.
        for (Ad ad : ads) {
            UIButton button = new UIButton(getActivity(), null);
            button.setTitle(ad.getAdDesc());
            layoutCoupon.addView(button);
        }
    }

    /**
     * Both callers pass true.
     */
    private void inflateNoShareStub(boolean flag) {
        if (flag) {
            // 未分享提示
            viewStubNoShare.inflate();
        }
    }

    @Override
    protected View getScrollContentView() {
        // Inflated without a parent; the stub fields are then bound to this root.
        View rootView = inflater.inflate(R.layout.layout_shop_profile, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void inflateLockStub() {
        // 优惠券界面显示锁
        viewStubLock.inflate();
    }
}
