/*
 * Delayed task posted by NearbyShareLoadListener after a successful load; it calls
 * HomeFragment.applyRefreshTime with the nearby refresh-time key and the hot list view.
 */
package com.quamevo.zhaoyixia.ui.fragment;

class NearbyRefreshRunnable implements Runnable {
    final NearbyShareLoadListener listener;

    NearbyRefreshRunnable(NearbyShareLoadListener nearbyShareLoadListener) {
        listener = nearbyShareLoadListener;
    }

    @Override
    public void run() {
        listener.fragment.applyRefreshTime("refresh_time_hot_nearby", listener.fragment.hotListView, 0);
    }
}
