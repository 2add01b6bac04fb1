/*
 * Switches a toolbar between a solid colour and transparent as a pull-to-zoom scroll view moves:
 * once the content has scrolled at least 48 dp from the top, the toolbar gets the main colour, and
 * below that it turns transparent again.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.support.v7.widget.Toolbar;
import android.util.Log;

import com.quamevo.zhaoyixia.App;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.util.UiUtils;
import com.quamevo.zhaoyixia.widget.pullToZoom.pulltozoomview.PullToZoomScrollViewEx;

/**
 * 滚动监听
 */
class AboutScrollListener implements PullToZoomScrollViewEx.OnScrollChangedListener {

    final AboutActivity activity;

    final Toolbar toolbar;

    AboutScrollListener(AboutActivity activity, Toolbar toolbar) {
        this.activity = activity;
        this.toolbar = toolbar;
    }


    @Override
    public void onInternalScrollChanged(int l, int t, int oldl, int oldt) {
        Log.d("onInternalScrollChanged", "left:" + l + "top:" + t + "oldLeft:" + oldl + "oldTop:" + oldt);
        // The 48 dp threshold is converted to pixels on every call because t, the new top scroll
        // offset, is measured in pixels.
        int dist = UiUtils.dip2px(App.getInstance().getApplicationContext(), 48);
        if (t >= dist) {
            toolbar.setBackgroundResource(R.color.main_color);
        } else {
            toolbar.setBackgroundResource(android.R.color.transparent);
        }
    }

}
