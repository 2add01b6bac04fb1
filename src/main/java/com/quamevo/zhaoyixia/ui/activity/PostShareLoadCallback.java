/*
 * Appends a page of the user's shares to the list for load-more. A page is added only when its
 * last share id differs from lastShareId, which keeps the same page from being appended twice.
 * stopLoadMore runs after both success and error, so the list always leaves its loading state.
 */
package com.quamevo.zhaoyixia.ui.activity;

import com.quamevo.zhaoyixia.bean.ShareBean;
import com.quamevo.zhaoyixia.network.callback.ListCallback;

import java.util.List;

class PostShareLoadCallback implements ListCallback<ShareBean> {

    final UserPostAllShareActivity activity;

    PostShareLoadCallback(UserPostAllShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<ShareBean> data) {
        activity.shares = data;
        if (activity.shares != null && activity.shares.size() > 0) {
            String shareId = activity.shares.get(activity.shares.size() - 1).getSharesId();
            if (!shareId.equals(activity.lastShareId)) {
                activity.lastShareId = shareId;
                activity.adapter.addShareDataListBottom(activity.shares);
                activity.adapter.notifyDataSetChanged();
            }
        }
        activity.xlv_social_share.stopLoadMore();
    }

    @Override
    public void onError(int errCode, String message) {
        activity.xlv_social_share.stopLoadMore();
    }
}
