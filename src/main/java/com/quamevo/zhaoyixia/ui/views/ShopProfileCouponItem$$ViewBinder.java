/*
 * Binds ShopProfileCouponItem's icon, image, title, price and original-price views by id from the
 * given source and clears all five on unbind. Every lookup is required, so a layout missing one of
 * these ids fails at bind time.
 */
package com.quamevo.zhaoyixia.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quamevo.zhaoyixia.R;

public class ShopProfileCouponItem$$ViewBinder<T extends ShopProfileCouponItem> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    // The image field is found under the id img, not an id matching its name.
    view = finder.findRequiredView(source, R.id.img, "field 'simpleDraweeView'");
    target.simpleDraweeView = finder.castView(view, R.id.img, "field 'simpleDraweeView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_original_price, "field 'tvOriginalPrice'");
    target.tvOriginalPrice = finder.castView(view, R.id.tv_original_price, "field 'tvOriginalPrice'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the item's hold on its views after unbind.
    target.ivIcon = null;
    target.simpleDraweeView = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvOriginalPrice = null;
  }
}
