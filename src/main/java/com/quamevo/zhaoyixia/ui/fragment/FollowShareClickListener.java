/*
 * Hands the ShareBean of the tapped list row to the fragment's openShareDetail.
 */
package com.quamevo.zhaoyixia.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.quamevo.zhaoyixia.bean.ShareBean;

/**
 * 条目点击回调
 */
class FollowShareClickListener implements AdapterView.OnItemClickListener {
    final HomeFragment fragment;

    FollowShareClickListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes that every item in the adapter is a ShareBean; any other item type
        // throws ClassCastException.
        ShareBean shareBean = (ShareBean) parent.getItemAtPosition(position);
        fragment.openShareDetail(shareBean);
    }
}
