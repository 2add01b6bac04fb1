package com.quamevo.zhaoyixia.ui.activity;

import com.quamevo.zhaoyixia.bean.ShareBean;
import com.quamevo.zhaoyixia.network.callback.ListCallback;

import java.util.List;

class PraiseToggleCallback implements ListCallback<String> {

    final UserProfileBriefActivity activity;

    PraiseToggleCallback(UserProfileBriefActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess(List<String> data) {
        // The bean's share id comes from praisedShareId; the praise flag is 1 when praised is true,
        // else 0.
        ShareBean shareBean = new ShareBean();
        shareBean.setSharesId(activity.praisedShareId);
        shareBean.setIsPraise(activity.praised ? 1 : 0);
        activity.updatePraiseState(shareBean);
    }

    @Override
    public void onError(int errCode, String message) {

    }
}
