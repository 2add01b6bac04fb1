/*
 * Turns the malls found near the user's location into the next step on MallBaiduMapActivity.
 * Several malls are drawn as map markers, while a single mall (or the one matching the intent's
 * MARKETID) forwards straight to MapActivity and closes this screen. No result just shows the map.
 * The loading dialog is dismissed afterwards and on error, but not when the screen is already
 * finishing.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.content.Intent;
import android.util.Log;

import com.quamevo.zhaoyixia.bean.LocationMallBean;
import com.quamevo.zhaoyixia.map.MapActivity;
import com.quamevo.zhaoyixia.network.callback.ListCallback;
import com.quamevo.zhaoyixia.ui.fragment.dialog.LodingProgressDialogFragment;
import com.quamevo.zhaoyixia.widget.ViewUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

class MallLocationCallback implements ListCallback<LocationMallBean> {final MallBaiduMapActivity activity;MallLocationCallback(MallBaiduMapActivity activity){this.activity=activity;}
        @Override
        public void onSuccess(List<LocationMallBean> list) {
          // A second location fix sends a second request; once this screen is leaving it is ignored.
          if (activity.isFinishing()) return;
          if(list!=null&&list.size()>0) {
                    // A coupon's mall (MARKETID) among several is taken as the one mall found.
                    for (LocationMallBean mall : list) if (String.valueOf(mall.getMarketId()).equals(activity.getIntent().getStringExtra("MARKETID"))) list = Collections.singletonList(mall);
                    // The for-each loop keeps iterating the original list after list is
                    // reassigned, so if several malls match MARKETID the last one wins. For
                    // example, five malls with one match leave a list of size 1 and take the
                    // single-mall branch.
                    if (list != null && list.size() > 1) {
                        ViewUtils.setVisibilityOrGone(activity.tv_location_mall,
                                false);
                        ViewUtils.setVisibilityOrGone(activity.bmapView,
                                true);
                        activity.malls = list;
                        // The map overlays and markers are both cleared before initOverlay
                        // rebuilds them. MallMarkerClickListener looks up a marker's position in
                        // markers and uses it as an index into malls, so the two must stay
                        // aligned.
                        activity.baiduMap.clear();
                        activity.markers.clear();
                        activity.initOverlay(activity.malls);
                        activity.updateMapStatus();
                        Log.d(activity.TAG, "location mall count:" + activity.malls.size());
                    }else if (list != null && list.size() == 1) {
                        // a single mall found: open its indoor map directly
                        activity.tv_location_mall.setText("商场定位成功 转向商场室内地图");
                        activity.malls = list;
                        // The incoming intent is reused, so its existing extras, MARKETID
                        // included, travel on to MapActivity alongside LOCATION_MALLBEAN. The bean
                        // is passed as Serializable through the cast.
                        Intent intent = activity.getIntent();
                        intent.putExtra("LOCATION_MALLBEAN", (Serializable) activity.malls.get(0));
                        intent.setClass(activity, MapActivity.class);
                        activity.startActivity(intent);
                        // Finishing removes this screen, so MapActivity takes its place in the
                        // back stack.
                        activity.finish();
                    }
                } else {
                    // With a null or empty result the label is hidden and the plain map is shown
                    // and updated.
                    ViewUtils.setVisibilityOrGone(activity.tv_location_mall,
                            false);
                    ViewUtils.setVisibilityOrGone(activity.bmapView,
                            true);
                    activity.updateMapStatus();
                }
                // Reached after both the multi-mall and single-mall paths, so the loading dialog
                // closes even though the screen is finishing.
                activity.innerDismissFragment(LodingProgressDialogFragment.class);
        }

        @Override
        public void onError(int code, String message) {
            Log.e(activity.TAG, code + " " + message);
            activity.innerDismissFragment(LodingProgressDialogFragment.class);
        }
    }
