/*
 * Returns the tapped shop to whichever screen opened SearchShopActivity. The ShopBean goes into a
 * result intent under SHOP_BEAN and the activity finishes with it.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quamevo.zhaoyixia.bean.ShopBean;

class SearchShopItemClickListener implements AdapterView.OnItemClickListener {
    final SearchShopActivity activity;

    SearchShopItemClickListener(SearchShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // The cast assumes the list adapter returns ShopBean items.
        ShopBean shop = (ShopBean) adapter.getItemAtPosition(position);
        Intent intent = new Intent();
        intent.putExtra("SHOP_BEAN", shop);
        activity.finishWithResult(intent);

    }
}
