/*
 * Connects an AdViewHolder's image, description and title fields to the views with ids img, tv_dec
 * and tv_title inside one row, and nulls them again in unbind; ButterKnife.bind in the holder's
 * constructor is what calls bind.
 */
package com.quamevo.zhaoyixia.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quamevo.zhaoyixia.R;

public class ShopProfileAdapter$AdViewHolder$$ViewBinder<T extends ShopProfileAdapter.AdViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is optional, so a missing id leaves the field null instead of stopping the bind.
    view = (View) finder.findOptionalView(source, R.id.img, null);
    target.simpleDraweeView = finder.castView(view, R.id.img, "field 'simpleDraweeView'");
    view = (View) finder.findOptionalView(source, R.id.tv_dec, null);
    target.tvDes = finder.castView(view, R.id.tv_dec, "field 'tvDes'");
    view = (View) finder.findOptionalView(source, R.id.tv_title, null);
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.simpleDraweeView = null;
    target.tvDes = null;
    target.tvTitle = null;
  }
}
