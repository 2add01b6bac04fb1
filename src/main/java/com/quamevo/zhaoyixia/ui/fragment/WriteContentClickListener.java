/*
 * Button handler for ShopProfileListFragment that opens WriteContentActivity with no extras.
 * Unlike ScanActivityClickListener, it leaves the current activity open, so pressing back returns
 * here.
 */
package com.quamevo.zhaoyixia.ui.fragment;

import android.view.View;

import br.com.dina.ui.widget.UIButton;

import com.quamevo.zhaoyixia.ui.activity.WriteContentActivity;
import com.quamevo.zhaoyixia.util.ActivityNavigator;

class WriteContentClickListener implements UIButton.ClickListener {
    final ShopProfileListFragment fragment;

    WriteContentClickListener(ShopProfileListFragment shopProfileListFragment) {
        fragment = shopProfileListFragment;
    }

    @Override
    public void onClick(View v) {
        // 写评论
        ActivityNavigator.toActivity(fragment.getActivity(), WriteContentActivity.class);
    }
}
