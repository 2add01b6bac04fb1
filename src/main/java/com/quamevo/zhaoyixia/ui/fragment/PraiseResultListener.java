/*
 * Handles the server reply to a like or unlike request from HomeFragment; the contents of the
 * reply list are not used.
 */
package com.quamevo.zhaoyixia.ui.fragment;

import android.util.Log;

import com.quamevo.zhaoyixia.bean.ShareBean;
import com.quamevo.zhaoyixia.network.callback.ListCallback;

import java.util.List;

class PraiseResultListener implements ListCallback<String> {
    final HomeFragment fragment;

    PraiseResultListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void onSuccess(List<String> stringList) {
        // 主要做界面的联动
        ShareBean bean = new ShareBean();
        // The share id and like state are read from the fragment's praiseShareId and praiseLike,
        // so both must be set before the request is sent. isPraise is passed on as 1 for liked and
        // 0 otherwise.
        bean.setSharesId(fragment.praiseShareId);
        bean.setIsPraise(fragment.praiseLike ? 1 : 0);
        fragment.syncPraiseStatus(bean);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        Log.e(fragment.logTag, errorCode + " " + errorMsg);
    }
}
