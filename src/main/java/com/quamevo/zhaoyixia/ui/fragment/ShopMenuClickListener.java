/*
 * Button handler for ShopProfileListFragment that opens ShopMenuActivity for the shop id in the
 * fragment's profile; the profile and its shop must be set before a click.
 */
package com.quamevo.zhaoyixia.ui.fragment;

import android.view.View;

import br.com.dina.ui.widget.UIButton;

import com.quamevo.zhaoyixia.ui.activity.ShopMenuActivity;

class ShopMenuClickListener implements UIButton.ClickListener {
    final ShopProfileListFragment fragment;

    ShopMenuClickListener(ShopProfileListFragment shopProfileListFragment) {
        fragment = shopProfileListFragment;
    }

    @Override
    public void onClick(View v) {
        // 查看菜单
        ShopMenuActivity.launcher(fragment.getActivity(), fragment.profile.getShop().getShopId());
    }
}
