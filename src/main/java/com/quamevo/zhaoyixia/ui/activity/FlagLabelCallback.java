/*
 * Receives the label list for FlagActivity and keeps it on the activity.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.util.Log;

import com.quamevo.zhaoyixia.bean.LabelBean;
import com.quamevo.zhaoyixia.network.callback.ListCallback;

import java.util.List;

class FlagLabelCallback implements ListCallback<LabelBean>{final FlagActivity activity;FlagLabelCallback(FlagActivity activity){this.activity=activity;}
    @Override
    public void onSuccess(List<LabelBean> labels) {
        activity.labels = labels;
        // Labels are shown only when the list is non-null and non-empty. Otherwise the stored
        // field may be null or empty and nothing is drawn. Errors are only logged under
        // FlagActivity.TAG.
        if (activity.labels != null && activity.labels.size() > 0) {
            activity.showLabels(activity.labels);
        }
    }

    @Override
    public void onError(int code, String message) {
        Log.e(FlagActivity.TAG, String.valueOf(code) + " " + message);
    }
}
