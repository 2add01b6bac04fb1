/*
 * Base fragment for a scrolling page whose header image zooms when pulled down. innerCreaetView
 * inflates the pull-to-zoom scroll view, keeps the inflater, then installs the header, content and
 * zoom views in that order. Each getter inflates its layout on first call with the stored inflater
 * and caches the result, so the inflater has to be set before any getter runs, and later calls
 * return the same view.
 */
package com.quamevo.zhaoyixia.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.ui.base.BaseFragment;
import com.quamevo.zhaoyixia.widget.pullToZoom.pulltozoomview.PullToZoomScrollViewEx;

public abstract class PullToZoomScrollFragment extends BaseFragment {
    PullToZoomScrollViewEx scrollView;
    ImageView zoomView;
    View headerView;
    View scrollContentView;
    protected LayoutInflater inflater;

    @Override
    protected View innerCreaetView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        scrollView = (PullToZoomScrollViewEx) inflater.inflate(R.layout.layout_pull_to_zoom, container,
                false);
        this.inflater = inflater;

        scrollView.setHeaderView(getHeaderView());
        scrollView.setScrollContentView(getScrollContentView());
        scrollView.setZoomView(getZoomView());

        return scrollView;
    }

    protected View getScrollContentView() {
        if (scrollContentView == null) {
            // Inflated with no parent, so the layout's root layout parameters are not applied
            // here.
            scrollContentView = inflater.inflate(R.layout.layout_shop_profile_content, null);
        }
        return scrollContentView;
    }

    protected View getHeaderView() {
        if (headerView == null) {
            headerView = inflater.inflate(R.layout.user_center_head_view, null, false);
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
