/*
 * Binds AdActivity's coupon image, title and content fields to the views with ids img, tv_title
 * and tv_content. Any of them missing makes bind fail. unbind sets all three fields to null.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quamevo.zhaoyixia.R;

public class AdActivity$$ViewBinder<T extends AdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'simpleDraweeView'");
    target.simpleDraweeView = finder.castView(view, R.id.img, "field 'simpleDraweeView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
  }

  @Override public void unbind(T target) {
    target.simpleDraweeView = null;
    target.tvTitle = null;
    target.tvContent = null;
  }
}
