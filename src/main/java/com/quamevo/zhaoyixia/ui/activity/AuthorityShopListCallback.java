/*
 * Copies a shop search reply into the owning AuthorityShopActivity's package-visible shopList and
 * shopAdapter. Failures are only logged under the activity's class name.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.util.Log;

import com.quamevo.zhaoyixia.bean.SearchShopBean;
import com.quamevo.zhaoyixia.network.callback.ListCallback;

import java.util.List;

/**
 * Handles the shop search result. Only the first SearchShopBean in the list is read.
 */
class AuthorityShopListCallback implements ListCallback<SearchShopBean> {
    final AuthorityShopActivity activity;

    AuthorityShopListCallback(AuthorityShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<SearchShopBean> searchShopBeanList) {
        // get(0) throws on an empty or null list; the shops sit inside this one SearchShopBean.
        SearchShopBean bean = searchShopBeanList.get(0);
        activity.shopList = bean.getShopList();

        // shopList is stored even when null or empty, but then the adapter keeps showing its
        // previous rows.
        if (activity.shopList != null && activity.shopList.size() > 0) {
            // replaceDataList swaps the rows, and notifyDataSetChanged must follow so the list
            // view redraws them.
            activity.shopAdapter.replaceDataList(activity.shopList);
            activity.shopAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(int status, String msg) {
        Log.i(AuthorityShopActivity.className, status + " " + msg);
    }
}
