/*
 * Click handler on the guide screen that opens MainActivity and then finishes the host activity,
 * so pressing back from the main screen does not return to the guide.
 */
package com.quamevo.zhaoyixia.ui.fragment;

import android.view.View;

import com.quamevo.zhaoyixia.ui.activity.MainActivity;
import com.quamevo.zhaoyixia.util.ActivityNavigator;

/**
 * 进入主页
 */
class EnterMainClickListener implements View.OnClickListener {
    final GuideFragment guideFragment;

    EnterMainClickListener(GuideFragment guideFragment) {
        this.guideFragment = guideFragment;
    }

    @Override
    public void onClick(View v) {
        //进入应用主页
        ActivityNavigator.toActivity(guideFragment.getActivity(), MainActivity.class);
        guideFragment.getActivity().finish();
    }
}
