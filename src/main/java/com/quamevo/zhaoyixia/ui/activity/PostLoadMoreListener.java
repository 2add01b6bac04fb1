package com.quamevo.zhaoyixia.ui.activity;

import com.quamevo.zhaoyixia.widget.XListView;

class PostLoadMoreListener implements XListView.XListViewListener {

    final UserPostAllShareActivity activity;

    PostLoadMoreListener(UserPostAllShareActivity activity) {
        this.activity = activity;
    }

    /**
     * Pull-to-refresh does nothing here; only load-more calls loadShares on the activity.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        activity.loadShares();
    }
}
