/*
 * Runs after an exchange request for the activity's selectedCard succeeds: it shows a snackbar,
 * sets the card's status to false, writes the card back into the coupons list, redraws its card
 * view and refreshes the deck. Errors are ignored.
 */
package com.quamevo.zhaoyixia.ui.activity;

import com.brighttech.deckview.views.DeckChildView;
import com.quamevo.zhaoyixia.bean.CouponCardBean;
import com.quamevo.zhaoyixia.network.callback.ListCallback;
import com.quamevo.zhaoyixia.ui.views.DiscountCard;
import com.quamevo.zhaoyixia.util.SnackbarHelper;

import java.util.List;

class ExchangeCallback implements ListCallback<String> {

    final YaoActivity activity;

    ExchangeCallback(YaoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess(List<String> data) {
        SnackbarHelper.show(activity.getActivity(), "兑换成功");
        // The deck's child view for selectedCard is looked up before the card changes; its content
        // is cast to DiscountCard, the view type YaoDeckCallback.getView creates.
        DeckChildView<CouponCardBean> deckChildView = activity.mDeckView.getChildViewForTask(activity.selectedCard);
        DiscountCard discountCard = (DiscountCard) deckChildView.getContent();
        activity.selectedCard.setStatus(false);
        activity.coupons.set(activity.coupons.indexOf(activity.selectedCard), activity.selectedCard);
        discountCard.setData(activity.selectedCard);
        activity.mDeckView.notifyDataSetChanged();
    }

    @Override
    public void onError(int errCode, String message) {

    }
}
