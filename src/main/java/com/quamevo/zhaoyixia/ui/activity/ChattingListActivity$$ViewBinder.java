/*
 * Binds ChattingListActivity's loadMoreLayout field to the refresh layout with id layout_loadmore,
 * failing if it is missing. unbind sets the field to null.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quamevo.zhaoyixia.R;

public class ChattingListActivity$$ViewBinder<T extends ChattingListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_loadmore, "field 'loadMoreLayout'");
    target.loadMoreLayout = finder.castView(view, R.id.layout_loadmore, "field 'loadMoreLayout'");
  }

  @Override public void unbind(T target) {
    target.loadMoreLayout = null;
  }
}
