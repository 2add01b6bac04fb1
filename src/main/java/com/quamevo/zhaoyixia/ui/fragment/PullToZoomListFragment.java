/*
 * Base fragment for a list whose header image zooms when pulled. innerCreaetView inflates the
 * pull-to-zoom list, stores the inflater, hands the list its zoom and header views, and sizes the
 * header to the screen width. The inflater must be stored before getZoomView and getHeaderView
 * run, because each getter inflates its layout with it on first call and caches the view in a
 * field, so later calls return the same view.
 */
package com.quamevo.zhaoyixia.ui.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.ui.base.BaseFragment;
import com.quamevo.zhaoyixia.widget.XPPullToZoomListView;

public abstract class PullToZoomListFragment extends BaseFragment {
    XPPullToZoomListView listView;
    ImageView zoomView;
    View headerView;
    protected LayoutInflater inflater;

    @Override
    protected View innerCreaetView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        listView = (XPPullToZoomListView) inflater.inflate(R.layout.layout_pull_to_zoom_list, container,
                false);
        this.inflater = inflater;

        listView.setZoomView(getZoomView());
        listView.setHeaderView(getHeaderView());

        // header keeps a 16:9 ratio of the screen width
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        // With a 1080-pixel-wide screen the height is 9 × (1080 / 16.0) = 607.5, truncated by the
        // int cast to 607.
        AbsListView.LayoutParams headerParams = new AbsListView.LayoutParams(screenWidth,
                (int) (9.0F * (screenWidth / 16.0F)));
        listView.setHeaderLayoutParams(headerParams);
        return listView;
    }

    protected ListView getListView() {
        // The zoom list wraps an inner root view; this cast assumes that root is a ListView.
        return (ListView) listView.getPullRootView();
    }

    protected View getHeaderView() {
        if (headerView == null) {
            headerView = inflater.inflate(R.layout.layout_logo, null, false);
        }
        return headerView;
    }

    protected View getZoomView() {
        if (zoomView == null) {
            zoomView = (ImageView) inflater.inflate(R.layout.user_center_zoom_view, null, false);
        }
        return zoomView;
    }


}
