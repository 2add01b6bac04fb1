/*
 * Binds SplashActivity's splash image view by its resource id on bind and clears the field on
 * unbind, releasing the view reference.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quamevo.zhaoyixia.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_splash, "field 'imgSplash'");
    target.imgSplash = finder.castView(view, R.id.img_splash, "field 'imgSplash'");
  }

  @Override public void unbind(T target) {
    target.imgSplash = null;
  }
}
