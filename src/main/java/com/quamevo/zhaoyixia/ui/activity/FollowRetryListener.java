/*
 * When the network-error view's reload is clicked, FollowActivity is reached through the failed
 * callback and loadData(false) is called.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.view.View;

import com.quamevo.zhaoyixia.widget.TipsView;

class FollowRetryListener implements TipsView.OnReloadClickListener {final FollowListCallback listener;FollowRetryListener(FollowListCallback listener){this.listener=listener;}
    @Override
    public void onReloadClick(View v) {
        listener.activity.loadData(false);
    }
}
