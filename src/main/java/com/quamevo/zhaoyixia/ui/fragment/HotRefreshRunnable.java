package com.quamevo.zhaoyixia.ui.fragment;

class HotRefreshRunnable implements Runnable {
    final HotShareLoadListener listener;

    HotRefreshRunnable(HotShareLoadListener hotShareLoadListener) {
        listener = hotShareLoadListener;
    }

    @Override
    public void run() {
        listener.fragment.applyRefreshTime("refresh_time_hot_all", listener.fragment.hotListView, 0);
    }
}
