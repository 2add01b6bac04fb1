/*
 * Handles a choice in an alert dialog shown for one coupon card: position 0 does nothing, and any
 * other position asks the activity to exchange that card by its id.
 */
package com.quamevo.zhaoyixia.ui.activity;

import com.bigkoo.alertview.OnItemClickListener;
import com.quamevo.zhaoyixia.bean.CouponCardBean;

class CouponCardClickListener implements OnItemClickListener {
    final CouponCardBean card;
    final YaoActivity activity;

    CouponCardClickListener(YaoActivity activity, CouponCardBean card) {
        this.activity = activity;
        this.card = card;
    }

    @Override
    public void onItemClick(Object o, int position) {
        if (position == 0)
            return;
        activity.exchange(card.getCardId());
    }
}
