/*
 * Opens a coupon's link in the browser activity when the view is clicked. Nothing happens if the
 * coupon has no link. The context comes from the clicked view.
 */
package com.quamevo.zhaoyixia.adapter;

import android.view.View;

import com.quamevo.zhaoyixia.bean.CouponCardBean;
import com.quamevo.zhaoyixia.util.ActivityNavigator;

/**
 * coupon link click listener
 */
class CouponLinkClickListener implements View.OnClickListener {

    final HistoryCardAdapter adapter;
    final CouponCardBean couponCard;

    CouponLinkClickListener(HistoryCardAdapter adapter, CouponCardBean couponCard) {
        this.adapter = adapter;
        this.couponCard = couponCard;
    }

    @Override
    public void onClick(View v) {
        if(couponCard.getCouponLink()!=null){
            ActivityNavigator.toBrowserActivity(v.getContext(), couponCard.getCouponLink());
        }
    }

}
