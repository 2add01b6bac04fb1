/*
 * Shows the coupon for the selected mall on MallBaiduMapActivity. The first coupon in the response
 * is used, and null is passed when there is none or the request fails.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.util.Log;

import com.quamevo.zhaoyixia.bean.CouponCardBean;
import com.quamevo.zhaoyixia.network.callback.ListCallback;

import java.util.List;

class MallCouponCallback implements ListCallback<CouponCardBean> {
    final MallBaiduMapActivity activity;

    MallCouponCallback(MallBaiduMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<CouponCardBean> list) {

        // showCoupon(null) is the clearing case, so an empty list and an error both leave no stale
        // coupon on screen.
        if (list.size() > 0)
            activity.showCoupon(list.get(0));
        else
            activity.showCoupon(null);
    }

    @Override
    public void onError(int code, String message) {
        Log.e(activity.TAG, code + " " + message);
        activity.showCoupon(null);
    }
}
