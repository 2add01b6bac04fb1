/*
 * Posts a CouponCardHolder with the tapped view and coupon to the default EventBus. It is built
 * exactly like the exchange button's event, so only the carried view tells the two apart.
 */
package com.quamevo.zhaoyixia.ui.views;

import android.view.View;

import com.quamevo.zhaoyixia.bean.CouponCardBean;
import com.quamevo.zhaoyixia.model.CouponCardHolder;

import de.greenrobot.event.EventBus;

class CouponGoClickListener implements View.OnClickListener {

    final DiscountCard card;
    final CouponCardBean bean;

    CouponGoClickListener(DiscountCard card, CouponCardBean bean) {
        this.card = card;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new CouponCardHolder(v, bean));
    }

}
