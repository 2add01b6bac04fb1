/*
 * Posts a CouponCardHolder holding the tapped view and its coupon to the default EventBus.
 * Whichever subscriber handles that event decides what an exchange tap does.
 */
package com.quamevo.zhaoyixia.ui.views;

import android.view.View;

import com.quamevo.zhaoyixia.bean.CouponCardBean;
import com.quamevo.zhaoyixia.model.CouponCardHolder;

import de.greenrobot.event.EventBus;

class CouponExchangeClickListener implements View.OnClickListener {

    final DiscountCard card;
    final CouponCardBean bean;

    CouponExchangeClickListener(DiscountCard card, CouponCardBean bean) {
        this.card = card;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new CouponCardHolder(v, bean));
    }

}
