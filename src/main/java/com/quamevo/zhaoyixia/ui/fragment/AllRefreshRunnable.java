/*
 * Runs later on the fragment's handler and tells the fragment to apply the hot list's refresh time
 * stored under refresh_time_hot_all.
 */
package com.quamevo.zhaoyixia.ui.fragment;

class AllRefreshRunnable implements Runnable {
    final AllShareLoadListener listener;

    AllRefreshRunnable(AllShareLoadListener allShareLoadListener) {
        listener = allShareLoadListener;
    }

    @Override
    public void run() {
        listener.fragment.applyRefreshTime("refresh_time_hot_all", listener.fragment.hotListView, 0);
    }
}
