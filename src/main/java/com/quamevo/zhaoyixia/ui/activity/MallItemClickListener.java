/*
 * When a mall in the list is tapped, stores it on the activity as mallLocation and requests that
 * mall's shops by market id.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.quamevo.zhaoyixia.bean.LocationMallBean;

class MallItemClickListener implements AdapterView.OnItemClickListener {
    final AuthorityShopActivity activity;

    MallItemClickListener(AuthorityShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LocationMallBean bean = (LocationMallBean) parent.getItemAtPosition(position);
        // Stored first because a later shop tap returns this mall together with the chosen shop.
        activity.mallLocation = bean;
        activity.requestShops(bean.getMarketId());
    }
}
