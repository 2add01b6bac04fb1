/*
 * Fills the profile brief screen from a loaded profile. Only the first UserBean is used: its
 * shares replace the adapter's contents, the header is bound to it and the list scrolls to the
 * top. Errors are ignored.
 */
package com.quamevo.zhaoyixia.ui.activity;

import com.quamevo.zhaoyixia.bean.UserBean;
import com.quamevo.zhaoyixia.network.callback.ListCallback;

import java.util.List;

class UserProfileLoadCallback implements ListCallback<UserBean> {

    final UserProfileBriefActivity activity;

    UserProfileLoadCallback(UserProfileBriefActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<UserBean> data) {
        // data must hold at least one element here.
        activity.profileBean = data.get(0);
        activity.shareAdapter.removeAll();
        activity.shareAdapter.addShareDataListBottom(activity.profileBean.getUserShares());
        activity.bindProfile(activity.profileBean);
        activity.shareAdapter.notifyDataSetChanged();
        activity.listView.setSelection(0);
    }

    @Override
    public void onError(int errCode, String message) {

    }
}
