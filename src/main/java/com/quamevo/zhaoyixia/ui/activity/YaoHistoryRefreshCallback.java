package com.quamevo.zhaoyixia.ui.activity;

import com.quamevo.zhaoyixia.network.callback.ListCallback;

import java.util.List;

class YaoHistoryRefreshCallback implements ListCallback<String> {
    final YaoHistoryFragment fragment;

    YaoHistoryRefreshCallback(YaoHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<String> data) {
        // The fragment's selected coupon gets status false and replaces its entry in the adapter.
        fragment.selectedCoupon.setStatus(false);
        fragment.historyAdapter.replaceData(fragment.selectedCoupon);
        fragment.historyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int errCode, String message) {

    }
}
