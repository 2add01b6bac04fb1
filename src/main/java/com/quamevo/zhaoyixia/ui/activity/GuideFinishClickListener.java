/*
 * Ends the guide screen on click: it sets RESULT_OK, opens MainActivity, and finishes the guide so
 * that going back does not return to it.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.app.Activity;
import android.view.View;

import com.quamevo.zhaoyixia.util.ActivityNavigator;

class GuideFinishClickListener implements View.OnClickListener {

    final ZhaoyixiaGuideActivity activity;

    GuideFinishClickListener(ZhaoyixiaGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK);
        ActivityNavigator.toActivity(activity.getActivity(), MainActivity.class);
        activity.finish();
    }
}
