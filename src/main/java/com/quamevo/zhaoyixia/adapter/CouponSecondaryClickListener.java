/*
 * Sends the clicked view and its coupon to the default EventBus as a CouponCardHolder. The same
 * event type is posted as for a primary click, so subscribers see no difference between the two.
 */
package com.quamevo.zhaoyixia.adapter;

import android.view.View;

import com.quamevo.zhaoyixia.bean.CouponCardBean;
import com.quamevo.zhaoyixia.model.CouponCardHolder;

import de.greenrobot.event.EventBus;

/**
 * coupon item click listener
 */
class CouponSecondaryClickListener implements View.OnClickListener {

    final HistoryCardAdapter adapter;
    final CouponCardBean couponCard;

    CouponSecondaryClickListener(HistoryCardAdapter adapter, CouponCardBean couponCard) {
        this.adapter = adapter;
        this.couponCard = couponCard;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new CouponCardHolder(v, couponCard));
    }

}
