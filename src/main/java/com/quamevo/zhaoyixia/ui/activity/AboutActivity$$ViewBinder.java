/*
 * Binds AboutActivity's scroll view field to the view with id scroll_view when bind runs and sets
 * the field back to null in unbind; a missing view fails the bind.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quamevo.zhaoyixia.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollViewEx'");
    target.scrollViewEx = finder.castView(view, R.id.scroll_view, "field 'scrollViewEx'");
  }

  @Override public void unbind(T target) {
    target.scrollViewEx = null;
  }
}
