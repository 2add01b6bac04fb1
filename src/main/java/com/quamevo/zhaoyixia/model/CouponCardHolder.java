/*
 * Pairs a View with a CouponCardBean. Both references are set once in the constructor and never
 * changed.
 */
package com.quamevo.zhaoyixia.model;

import android.view.View;

import com.quamevo.zhaoyixia.bean.CouponCardBean;

public class CouponCardHolder {
    private CouponCardBean couponCard;
    private View view;

    /**
     * Neither argument is checked for null.
     */
    public CouponCardHolder(View view, CouponCardBean couponCard) {
        this.couponCard = couponCard;
        this.view = view;
    }

    public CouponCardBean getCouponCardBean() {
        return couponCard;
    }

    public View getView() {
        return view;
    }
}
