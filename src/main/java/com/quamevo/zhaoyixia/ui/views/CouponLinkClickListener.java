/*
 * Opens the coupon's link through ActivityNavigator.toBrowserActivity, using the card's context.
 * The link is read from the bean at tap time, not when the listener is built.
 */
package com.quamevo.zhaoyixia.ui.views;

import android.view.View;

import com.quamevo.zhaoyixia.bean.CouponCardBean;
import com.quamevo.zhaoyixia.util.ActivityNavigator;

class CouponLinkClickListener implements View.OnClickListener {

    final DiscountCard card;
    final CouponCardBean bean;

    CouponLinkClickListener(DiscountCard card, CouponCardBean bean) {
        this.card = card;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.toBrowserActivity(card.getContext(), bean.getCouponLink());
    }

}
