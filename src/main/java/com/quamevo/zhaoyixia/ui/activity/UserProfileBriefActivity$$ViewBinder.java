/*
 * Binds the follow toggle, the top bar layout and the back icon of the brief profile screen to
 * their fields, and releases them on unbind.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quamevo.zhaoyixia.R;

public class UserProfileBriefActivity$$ViewBinder<T extends UserProfileBriefActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, then cast to the type of its field. A missing id or a
   * mismatched type therefore fails as soon as binding runs.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_social_follow_statue, "field 'tv_social_follow_statue'");
    target.tv_social_follow_statue = finder.castView(view, R.id.tv_social_follow_statue, "field 'tv_social_follow_statue'");
    view = finder.findRequiredView(source, R.id.rllayout_bar, "field 'rllayout_bar'");
    target.rllayout_bar = finder.castView(view, R.id.rllayout_bar, "field 'rllayout_bar'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
  }

  /**
   * All three fields are set back to null.
   */
  @Override public void unbind(T target) {
    target.tv_social_follow_statue = null;
    target.rllayout_bar = null;
    target.iv_back = null;
  }
}
