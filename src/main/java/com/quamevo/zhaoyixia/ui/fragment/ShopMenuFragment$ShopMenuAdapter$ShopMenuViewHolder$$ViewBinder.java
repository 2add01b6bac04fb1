/*
 * Fills the five view fields of a shop menu row holder from its row view and clears them again.
 * bind looks up each view by id and casts it to the field's type, using the quoted field name to
 * report a missing view; unbind resets every field to null, so the holder stops referencing the
 * row's views.
 */
package com.quamevo.zhaoyixia.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.quamevo.zhaoyixia.R;

public class ShopMenuFragment$ShopMenuAdapter$ShopMenuViewHolder$$ViewBinder<T extends ShopMenuFragment.ShopMenuAdapter.ShopMenuViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sd_product, "field 'sdProduct'");
    target.sdProduct = finder.castView(view, R.id.sd_product, "field 'sdProduct'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'tvUnit'");
    target.tvUnit = finder.castView(view, R.id.tv_unit, "field 'tvUnit'");
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tv_product_name, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.tv_category, "field 'tvCategory'");
    target.tvCategory = finder.castView(view, R.id.tv_category, "field 'tvCategory'");
  }

  /**
   * After this the fields are null, so binding must run again before the holder is reused.
   */
  @Override public void unbind(T target) {
    target.sdProduct = null;
    target.tvPrice = null;
    target.tvUnit = null;
    target.tvProductName = null;
    target.tvCategory = null;
  }
}
