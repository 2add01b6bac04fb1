/*
 * Binds UserProfileItemView's title and content views by id from the given source and clears both
 * on unbind. Each lookup is required, so a layout lacking tv_title or tv_content fails at bind
 * time.
 */
package com.quamevo.zhaoyixia.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevo.zhaoyixia.R;

public class UserProfileItemView$$ViewBinder<T extends UserProfileItemView> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
  }

  @Override
  public void unbind(T target) {
    // Nulling both fields releases the views.
    target.tvTitle = null;
    target.tvContent = null;
  }
}
