/*
 * Opens DetailContentActivity with the tapped share's id as SHARE_ID, after logging each click
 * position.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.quamevo.zhaoyixia.bean.ShareBean;

/**
 * 详情点击事件
 */
class ProfileBriefItemClickListener implements AdapterView.OnItemClickListener {

    final UserProfileBriefActivity activity;

    ProfileBriefItemClickListener(UserProfileBriefActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d(UserProfileBriefActivity.TAG, "onItemClick:" + position);
        // Position 1 is skipped and opens nothing. Every other position, 0 included, is read as a
        // ShareBean through the parent, so the adapter must return a ShareBean there.
        if (position == 1)
            return;
        ShareBean shareBean = (ShareBean) parent.getItemAtPosition(position);
        Intent intent = new Intent();
        intent.setClass(activity, DetailContentActivity.class);
        intent.putExtra("SHARE_ID", shareBean.getSharesId());
        activity.startActivity(intent);
    }
}
