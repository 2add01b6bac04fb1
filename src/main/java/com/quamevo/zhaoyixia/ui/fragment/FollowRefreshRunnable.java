/*
 * Delayed task posted by FollowShareLoadListener after a successful load; it calls
 * HomeFragment.applyRefreshTime with the follow list's refresh-time key and its list view.
 */
package com.quamevo.zhaoyixia.ui.fragment;

class FollowRefreshRunnable implements Runnable {
    final FollowShareLoadListener listener;

    FollowRefreshRunnable(FollowShareLoadListener followShareLoadListener) {
        listener = followShareLoadListener;
    }

    @Override
    public void run() {
        listener.fragment.applyRefreshTime("refresh_time_follow", listener.fragment.followListView, 0);
    }
}
