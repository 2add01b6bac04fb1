/*
 * Connects the layout's recycler view to a PullToRefreshAndLoadMoreFragment: bind looks up the
 * required view by id and casts it into the target field, and unbind sets that field to null so
 * the fragment no longer holds the view.
 */
package com.quamevo.zhaoyixia.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.quamevo.zhaoyixia.R;

public class PullToRefreshAndLoadMoreFragment$$ViewBinder<T extends com.quamevo.zhaoyixia.ui.fragment.PullToRefreshAndLoadMoreFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ultimate_recycler_view, "field 'ultimateRecyclerView'");
        target.ultimateRecyclerView = finder.castView(view, R.id.ultimate_recycler_view, "field 'ultimateRecyclerView'"
        );
    }

    @Override
    public void unbind(T target) {
        target.ultimateRecyclerView = null;
    }
}
