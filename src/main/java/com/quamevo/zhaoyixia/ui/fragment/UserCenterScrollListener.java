/*
 * Keeps the user-center toolbar transparent while the pull-to-zoom scroll view is near its top,
 * and fills it with the main color once scrolled further. It writes straight to the fragment's
 * toolbar field on each scroll change.
 */
package com.quamevo.zhaoyixia.ui.fragment;

import android.util.Log;

import com.quamevo.zhaoyixia.App;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.util.UiUtils;
import com.quamevo.zhaoyixia.widget.pullToZoom.pulltozoomview.PullToZoomScrollViewEx;

class UserCenterScrollListener implements PullToZoomScrollViewEx.OnInternalScrollChangedListener {

    final UserCenterFragment fragment;

    UserCenterScrollListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInternalScrollChanged(int l, int t, int oldl, int oldt) {
        // Logs every scroll event with both the new and old offsets.
        Log.d("onInternalScrollChanged", "left:" + l + "top:" + t + "oldLeft:" + oldl + "oldTop:" + oldt);

        // toolbar turns opaque once the content has scrolled past 48dp
        if (t >= UiUtils.dip2px(App.getInstance().getApplicationContext(), 48)) {
            // The background is set again on every event, even when it has not changed.
            fragment.toolbar.setBackgroundResource(R.color.main_color);
        } else {
            fragment.toolbar.setBackgroundResource(android.R.color.transparent);
        }

    }

}
