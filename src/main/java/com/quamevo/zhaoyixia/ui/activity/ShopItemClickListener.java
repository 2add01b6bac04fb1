/*
 * When a shop is tapped, returns it together with the previously chosen mall to the calling screen
 * with RESULT_OK, then closes the shop picker.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quamevo.zhaoyixia.bean.ShopBean;

class ShopItemClickListener implements AdapterView.OnItemClickListener {
    final AuthorityShopActivity activity;

    ShopItemClickListener(AuthorityShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final ShopBean shopBean = (ShopBean) parent.getItemAtPosition(position);

        Intent intent = new Intent();
        // The mall and shop go under MALL_BEAN and SHOP_BEAN; each bean type must be Serializable
        // or Parcelable for putExtra to accept it.
        intent.putExtra("MALL_BEAN", activity.mallLocation);
        intent.putExtra("SHOP_BEAN", shopBean);

        activity.setResult(Activity.RESULT_OK, intent);

        activity.finish();
    }
}
