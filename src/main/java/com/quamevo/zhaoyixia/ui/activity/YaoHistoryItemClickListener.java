/*
 * Handles a choice in an alert dialog for one coupon in the history fragment: position 0 does
 * nothing, and any other position exchanges that card by its id through the fragment.
 */
package com.quamevo.zhaoyixia.ui.activity;

import com.bigkoo.alertview.OnItemClickListener;
import com.quamevo.zhaoyixia.bean.CouponCardBean;

class YaoHistoryItemClickListener implements OnItemClickListener {
    final CouponCardBean card;
    final YaoHistoryFragment fragment;
    YaoHistoryItemClickListener(YaoHistoryFragment fragment,CouponCardBean card) {
        this.fragment = fragment;
        this.card = card;
    }

    @Override
    public void onItemClick(Object o, int position) {
        if (position == 0)
            return;
        fragment.exchange(card.getCardId());
    }

}
