/*
 * Click listener bound to one Ad at construction; any click on its view forwards that ad to the
 * adapter's postAdClick.
 */
package com.quamevo.zhaoyixia.adapter;

import android.view.View;

import com.quamevo.zhaoyixia.bean.shopprofile.Ad;

class AdClickListener implements View.OnClickListener {

	final Ad ad;
	final ShopProfileAdapter adapter;

	AdClickListener(ShopProfileAdapter adapter, Ad ad) {
		this.adapter = adapter;
		this.ad = ad;
	}

	@Override
	public void onClick(View v) {
		adapter.postAdClick(ad);
	}

}
