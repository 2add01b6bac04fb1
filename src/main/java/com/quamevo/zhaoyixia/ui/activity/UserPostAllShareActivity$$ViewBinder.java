/*
 * Binds UserPostAllShareActivity's share list view from R.id.xlv_social_share on bind, failing if
 * the layout lacks it, and sets the field back to null on unbind.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quamevo.zhaoyixia.R;

public class UserPostAllShareActivity$$ViewBinder<T extends UserPostAllShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xlv_social_share, "field 'xlv_social_share'");
    target.xlv_social_share = finder.castView(view, R.id.xlv_social_share, "field 'xlv_social_share'");
  }

  @Override public void unbind(T target) {
    target.xlv_social_share = null;
  }
}
