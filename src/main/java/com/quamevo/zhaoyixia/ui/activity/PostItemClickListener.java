/*
 * Opens DetailContentActivity for the tapped row of the user's post list and passes that share's
 * id in the SHARE_ID extra.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quamevo.zhaoyixia.bean.ShareBean;
import com.quamevo.zhaoyixia.util.ActivityNavigator;

class PostItemClickListener implements AdapterView.OnItemClickListener {
    final UserPostAllShareActivity activity;

    PostItemClickListener(UserPostAllShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row object is cast to ShareBean, so the list adapter must hold ShareBean items at
        // every clickable position.
        ShareBean shareBean = (ShareBean) parent.getItemAtPosition(position);
        Bundle data = new Bundle();
        data.putString("SHARE_ID", shareBean.getSharesId());
        ActivityNavigator.toActivity(activity, DetailContentActivity.class, data);
    }
}
