/*
 * Feeds the coupon deck from the activity. The coupons list is the deck's data, each card view is
 * a new DiscountCard filled by bindCard, and a dismissed card is removed from coupons before the
 * deck is refreshed. Unload, click and empty-deck events do nothing.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.content.Context;
import android.view.View;

import com.brighttech.deckview.views.DeckChildView;
import com.brighttech.deckview.views.DeckView;
import com.quamevo.zhaoyixia.bean.CouponCardBean;
import com.quamevo.zhaoyixia.ui.views.DiscountCard;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class YaoDeckCallback implements DeckView.Callback<CouponCardBean> {
    final YaoActivity activity;

    YaoDeckCallback(YaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public ArrayList<CouponCardBean> getData() {
        // The activity's own list is returned, so the removals in onViewDismissed and the edits in
        // ExchangeCallback are what the deck sees.
        return activity.coupons;
    }

    @Override
    public void loadViewData(WeakReference<DeckChildView<CouponCardBean>> deckChildViewWeakReference, CouponCardBean item) {
        activity.bindCard(item, deckChildViewWeakReference);
    }

    @Override
    public void unloadViewData(CouponCardBean data) {

    }


    @Override
    public void onViewDismissed(CouponCardBean screen) {
        activity.coupons.remove(screen);
        activity.mDeckView.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(CouponCardBean screen) {

    }

    @Override
    public void onNoViewsToDeck() {

    }


    @Override
    public View getView(Context context) {
        return new DiscountCard(context);
    }
}
