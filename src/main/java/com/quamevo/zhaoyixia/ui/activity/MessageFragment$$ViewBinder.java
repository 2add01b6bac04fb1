/*
 * Butter Knife binder for MessageFragment that builds on the PullToRefreshAndLoadMoreFragment
 * binder. bind runs the parent's bind first and then binds recyclerView to list_view; unbind calls
 * the parent's unbind, then nulls recyclerView.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.ui.fragment.PullToRefreshAndLoadMoreFragment$$ViewBinder;

public class MessageFragment$$ViewBinder<T extends MessageFragment> extends PullToRefreshAndLoadMoreFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.list_view, "field 'recyclerView'"), R.id.list_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.recyclerView = null;
  }
}
