/*
 * Sets the profile header bar's background by scroll position. Each scroll callback compares the
 * activity's getScrollY with 40 dp converted to pixels: above that, rllayout_bar gets the header
 * colour; at or below it, the bar is transparent. The scroll-state callback does nothing.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.widget.AbsListView;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.util.DensityUtils;

class ProfileBriefScrollListener implements AbsListView.OnScrollListener {

    final UserProfileBriefActivity activity;

    ProfileBriefScrollListener(UserProfileBriefActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (activity.getScrollY() > DensityUtils.dp2px(activity.getApplicationContext(), 40)) {
            activity.rllayout_bar.setBackgroundResource(R.color.common_head_bg);
        } else {
            activity.rllayout_bar.setBackgroundResource(R.color.transparent);
        }
    }
}
