/*
 * Click listener bound to one Coupon at construction; any click on its view forwards that coupon
 * to the adapter's postCouponClick.
 */
package com.quamevo.zhaoyixia.adapter;

import android.view.View;

import com.quamevo.zhaoyixia.bean.shopprofile.Coupon;

class CouponClickListener implements View.OnClickListener {

	final Coupon coupon;
	final ShopProfileAdapter adapter;

	CouponClickListener(ShopProfileAdapter adapter, Coupon coupon) {
		this.adapter = adapter;
		this.coupon = coupon;
	}

	@Override
	public void onClick(View v) {
		adapter.postCouponClick(coupon);
	}

}
