/*
 * Click handler for ShopProfileListFragment that opens SaoActivity and finishes the current
 * activity, so going back from the scanner does not return to this shop list.
 */
package com.quamevo.zhaoyixia.ui.fragment;

import android.view.View;

import com.quamevo.zhaoyixia.ui.activity.SaoActivity;
import com.quamevo.zhaoyixia.util.ActivityNavigator;

class ScanActivityClickListener implements View.OnClickListener {
    final ShopProfileListFragment fragment;

    ScanActivityClickListener(ShopProfileListFragment shopProfileListFragment) {
        fragment = shopProfileListFragment;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.toActivity(fragment.getActivity(), SaoActivity.class);
        fragment.getActivity().finish();
    }
}
