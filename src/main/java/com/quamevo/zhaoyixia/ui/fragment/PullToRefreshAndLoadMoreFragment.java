/*
 * Base fragment for a list that refreshes on pull-down and loads more rows at the bottom.
 * innerCreaetView inflates the layout and binds the recycler view, and afterInflater uses that
 * bound view, so it relies on innerCreaetView having run first. afterInflater gives the list a
 * vertical linear layout, turns on load-more unless isLoadMoreEnabled returns false, and registers
 * this fragment as the refresh listener. Subclasses such as ScanHistoryFragment override onRefresh
 * and loadMore and reach the list through getRecyclerView.
 */
package com.quamevo.zhaoyixia.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.ui.base.BaseActivity;
import com.quamevo.zhaoyixia.ui.base.BaseFragment;

/**
 * 继承这个类的 Fragment 可以轻松实现 下拉加载及刷新的功能
 */
public abstract class PullToRefreshAndLoadMoreFragment extends BaseFragment implements SwipeRefreshLayout
        .OnRefreshListener,
        UltimateRecyclerView.OnLoadMoreListener, UltimateRecyclerView.OnParallaxScroll {

    private static final String TAG = PullToRefreshAndLoadMoreFragment.class.getSimpleName();

    @Bind(R.id.ultimate_recycler_view)
    UltimateRecyclerView ultimateRecyclerView;

    View contentView;

    @Override
    protected View innerCreaetView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.layout_pull_to_refresh_and_load_more, container, false);
        // Fills ultimateRecyclerView from contentView; afterInflater and getRecyclerView depend on
        // this having happened.
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    protected View getContentView() {
        return contentView;
    }

    @Override
    protected void afterInflater() {
        super.afterInflater();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        ultimateRecyclerView.setLayoutManager(layoutManager);
        // Load-more is enabled and its listener set only when this returns true; the default is
        // true, so a subclass overrides isLoadMoreEnabled to get refresh without paging.
        if (isLoadMoreEnabled()) {
            ultimateRecyclerView.enableLoadmore();
            ultimateRecyclerView.setOnLoadMoreListener(this);
        }
        ultimateRecyclerView.setDefaultOnRefreshListener(this);

        // The host must be a BaseActivity, otherwise this cast throws ClassCastException.
        toolbar = ((BaseActivity) getActivity()).findToolbar();
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    protected UltimateRecyclerView getRecyclerView() {
        return ultimateRecyclerView;
    }

    @Override
    public void onParallaxScroll(float percentage, float offset, View parallax) {

    }
}
