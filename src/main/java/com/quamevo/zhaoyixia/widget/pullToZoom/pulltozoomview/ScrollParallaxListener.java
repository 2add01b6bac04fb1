/*
 * Handles scroll changes of the content inside PullToZoomScrollViewEx: passes each event to the
 * view's own listener, then, when both pull-to-zoom and parallax are on, offsets the header
 * container so it trails the scroll.
 */
package com.quamevo.zhaoyixia.widget.pullToZoom.pulltozoomview;

import android.util.Log;

class ScrollParallaxListener implements PullToZoomScrollViewEx.OnInternalScrollChangedListener{

    final PullToZoomScrollViewEx scrollView;

    ScrollParallaxListener(PullToZoomScrollViewEx scrollView){
        this.scrollView = scrollView;
    }
    @Override
    //PullToZoomScrollViewEx 中contentView的滚动监听
    public void onInternalScrollChanged(int l, int t, int oldl, int oldt) {
        if(scrollView.onScrollViewChangedListener != null)
            scrollView.onScrollViewChangedListener.onInternalScrollChanged(l,t,oldl,oldt);
        if (scrollView.isPullToZoomEnabled() && scrollView.isParallax()) {
            Log.d(PullToZoomScrollViewEx.TAG, "onScrollChanged --> getScrollY() = " + scrollView.pullRootView.getScrollY());
            int headerDiff = scrollView.headerHeight - scrollView.headerContainer.getBottom();
            // Offset is the header height minus the header container's bottom, plus the root
            // view's vertical scroll.
            float offset = headerDiff + scrollView.pullRootView.getScrollY();

            Log.d(PullToZoomScrollViewEx.TAG, "onScrollChanged --> f = " + offset);
            // Inside the header height the header content shifts by 65% of offset, e.g. offset 100
            // scrolls it to -65; otherwise it is reset to 0, but only if not already there.
            if (offset > 0.0F && offset < scrollView.headerHeight) {
                scrollView.headerContainer.scrollTo(0, -(int) (offset * 0.65));
            } else if (scrollView.headerContainer.getScrollY() != 0) {
                scrollView.headerContainer.scrollTo(0, 0);
            }
        }
    }

}
