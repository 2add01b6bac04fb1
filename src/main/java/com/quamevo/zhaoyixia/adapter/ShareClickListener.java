/*
 * Opens a share's detail through ShopProfileAdapter. On click it fetches the item at the position
 * fixed at construction and passes it to openShareDetail.
 */
package com.quamevo.zhaoyixia.adapter;

import android.view.View;

import com.quamevo.zhaoyixia.bean.ShareBean;

class ShareClickListener implements View.OnClickListener {

	final ShopProfileAdapter adapter;
	final int position;

	ShareClickListener(ShopProfileAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		ShareBean shareBean = (ShareBean) adapter.getItem(position);
		adapter.openShareDetail(shareBean);

	}

}
