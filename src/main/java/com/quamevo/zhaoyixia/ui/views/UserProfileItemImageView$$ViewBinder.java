/*
 * Binds UserProfileItemImageView's title and avatar by id from the given source and clears both on
 * unbind. Each lookup is required, so a layout lacking tv_title or iv_avatar fails at bind time.
 */
package com.quamevo.zhaoyixia.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quamevo.zhaoyixia.R;

public class UserProfileItemImageView$$ViewBinder<T extends UserProfileItemImageView> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The cast must match the field's SimpleDraweeView type.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.ivAvatar = null;
  }
}
