/*
 * Posts a CouponCardHolder, which wraps the clicked view and its coupon, to the default EventBus.
 * Any subscriber registered for that event type handles the click.
 */
package com.quamevo.zhaoyixia.adapter;

import android.view.View;

import com.quamevo.zhaoyixia.bean.CouponCardBean;
import com.quamevo.zhaoyixia.model.CouponCardHolder;

import de.greenrobot.event.EventBus;

/**
 * coupon item click listener
 */
class CouponPrimaryClickListener implements View.OnClickListener {

    final HistoryCardAdapter adapter;
    final CouponCardBean couponCard;

    CouponPrimaryClickListener(HistoryCardAdapter adapter, CouponCardBean couponCard) {
        this.adapter = adapter;
        this.couponCard = couponCard;
    }

    @Override
    public void onClick(View v) {
    	 EventBus.getDefault().post(new CouponCardHolder(v, couponCard));
    }

}
