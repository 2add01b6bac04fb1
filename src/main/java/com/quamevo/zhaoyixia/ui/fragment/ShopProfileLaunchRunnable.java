/*
 * Task for SaoFragment that opens ShopProfileActivity with a given ShopProfile and then finishes
 * the host activity. The profile is captured when the task is built, not read when it runs.
 */
package com.quamevo.zhaoyixia.ui.fragment;

import com.quamevo.zhaoyixia.bean.shopprofile.ShopProfile;
import com.quamevo.zhaoyixia.ui.activity.ShopProfileActivity;

/**
 * 打开店铺详情页面
 */
class ShopProfileLaunchRunnable implements Runnable {
    final SaoFragment fragment;
    final ShopProfile shopProfile;

    ShopProfileLaunchRunnable(SaoFragment saoFragment, ShopProfile shopProfile) {
        fragment = saoFragment;
        this.shopProfile = shopProfile;
    }

    @Override
    public void run() {
        ShopProfileActivity.launcher(fragment.getActivity(), shopProfile);
        fragment.getActivity().finish();
    }
}
