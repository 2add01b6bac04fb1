/*
 * Binds SwipeRefreshActivity's refresh container and load-more list to the views with ids
 * swipe_refresh_layout and listview. It throws with the field name if either is missing, and
 * unbind sets both back to null.
 */
package com.quamevo.zhaoyixia.ui.common;

import android.view.View;

import butterknife.ButterKnife;

import com.quamevo.zhaoyixia.R;

public class SwipeRefreshActivity$$ViewBinder<T extends SwipeRefreshActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.mListView = null;
  }
}
