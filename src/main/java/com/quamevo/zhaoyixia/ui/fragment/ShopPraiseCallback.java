package com.quamevo.zhaoyixia.ui.fragment;

import android.util.Log;

import com.quamevo.zhaoyixia.bean.ShareBean;
import com.quamevo.zhaoyixia.network.callback.ListCallback;

import java.util.List;

/**
 * Turns a successful praise request into a ShareBean for the fragment. The returned list itself is
 * never read.
 */
class ShopPraiseCallback implements ListCallback<String> {

    final ShopProfileListFragment fragment;

    ShopPraiseCallback(ShopProfileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<String> list) {
        ShareBean shareBean = new ShareBean();
        shareBean.setSharesId(fragment.shareId);
        // The praise state is sent as an int: 1 when praised, 0 otherwise.
        shareBean.setIsPraise(fragment.isPraised ? 1 : 0);
        fragment.syncPraiseStatus(shareBean);
    }

    @Override
    public void onError(int code, String msg) {
        Log.e(ShopProfileListFragment.TAG, code + " " + msg);
    }
}
