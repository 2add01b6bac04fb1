/*
 * Connects a CouponViewHolder's seven fields (group icon, image, description, title, price,
 * original price and divider) to the matching ids inside one coupon row when ButterKnife.bind runs
 * from the holder's constructor. unbind drops every reference so the holder no longer keeps the
 * row's views.
 */
package com.quamevo.zhaoyixia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quamevo.zhaoyixia.R;

public class ShopProfileAdapter$CouponViewHolder$$ViewBinder<T extends ShopProfileAdapter.CouponViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups are optional: an id absent from the layout leaves its field null, and castView uses
    // the quoted field name only when reporting a wrong view type.
    view = (View) finder.findOptionalView(source, R.id.iv_icon, null);
    target.icon = finder.castView(view, R.id.iv_icon, "field 'icon'");
    view = (View) finder.findOptionalView(source, R.id.img, null);
    target.simpleDraweeView = finder.castView(view, R.id.img, "field 'simpleDraweeView'");
    view = (View) finder.findOptionalView(source, R.id.tv_dec, null);
    target.tvDes = finder.castView(view, R.id.tv_dec, "field 'tvDes'");
    view = (View) finder.findOptionalView(source, R.id.tv_title, null);
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findOptionalView(source, R.id.tv_price, null);
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = (View) finder.findOptionalView(source, R.id.tv_original_price, null);
    target.originalPrice = finder.castView(view, R.id.tv_original_price, "field 'originalPrice'");
    // The divider needs no cast because the holder field is a plain View; getView toggles its
    // visibility and bindCouponIcon moves its left margin.
    view = (View) finder.findOptionalView(source, R.id.line, null);
    target.line = view;
  }

  @Override public void unbind(T target) {
    target.icon = null;
    target.simpleDraweeView = null;
    target.tvDes = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.originalPrice = null;
    target.line = null;
  }
}
