/*
 * Binds the RecyclerView with id list_view into NotificationActivity.recyclerView, failing with
 * the field description if the layout lacks it, and clears that field again in unbind.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quamevo.zhaoyixia.R;

public class NotificationActivity$$ViewBinder<T extends NotificationActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.list_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
