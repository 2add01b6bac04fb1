/*
 * Applies the result of the nearby-mall lookup to the post editor. A single result is selected
 * automatically and shown only when needLocate is set. Several results show a prompt and hide
 * addressView. An empty list, or an error whose message equals the fixed empty-data text, falls
 * back to the address of the app's last location. A null list changes nothing except storing null.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.util.Log;
import android.view.View;

import com.quamevo.zhaoyixia.App;
import com.quamevo.zhaoyixia.bean.LocationMallBean;
import com.quamevo.zhaoyixia.network.callback.ListCallback;

import java.util.List;

class LocationLoadCallback implements ListCallback<LocationMallBean> {

    final WriteContentActivity activity;

    LocationLoadCallback(WriteContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<LocationMallBean> data) {
        activity.locations = data;
        // The list is stored before any check, so locations is replaced even when data is null.
        if (activity.locations != null && activity.locations.size() == 1) {
            activity.marketName = activity.locations.get(0).getMarketName();
            activity.selectedLocation = activity.locations.get(0);
            if (activity.needLocate)
                activity.showLocation(activity.marketName, activity.addressText);

        } else if (activity.locations != null && activity.locations.size() > 1) {
            // With several matches a prompt is shown and addressView is hidden.
            activity.showLocation("权限用户选择店铺", "");
            activity.addressView.setVisibility(View.GONE);
        } else if (activity.locations != null && activity.locations.size() == 0) {
            activity.marketName = App.getInstance().lastLocation.getAddress().address;
            activity.showLocation(activity.marketName, "");
        }
    }

    @Override
    public void onError(int errCode, String message) {
        Log.e(WriteContentActivity.TAG, errCode + " " + message);
        // Only this exact message triggers the fallback; any other error is only logged.
        if (message != null && message.equals("数据为空")) {
            activity.marketName = App.getInstance().lastLocation.getAddress().address;
            activity.showLocation(activity.marketName, "");
        }
    }
}
