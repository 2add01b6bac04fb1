/*
 * Binds and releases the four header view fields of ShopProfileListFragment by resource id. bind
 * looks each view up in the given source through the ButterKnife finder and casts it to the
 * field's type, and unbind sets all four fields back to null.
 */
package com.quamevo.zhaoyixia.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.quamevo.zhaoyixia.R;

public class ShopProfileListFragment$$ViewBinder<T extends ShopProfileListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is optional, so a view missing from the source leaves its field null instead of
    // failing.
    view = finder.findOptionalView(source, R.id.tv_shop_name, null);
    target.tvShopName = finder.castView(view, R.id.tv_shop_name, "field 'tvShopName'");
    view = finder.findOptionalView(source, R.id.ub_menu, null);
    target.ubMenu = finder.castView(view, R.id.ub_menu, "field 'ubMenu'");
    view = finder.findOptionalView(source, R.id.tv_shop_address, null);
    target.tvShopAddress = finder.castView(view, R.id.tv_shop_address, "field 'tvShopAddress'");
    view = finder.findOptionalView(source, R.id.tv_content, null);
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
  }

  @Override public void unbind(T target) {
    target.tvShopName = null;
    target.ubMenu = null;
    target.tvShopAddress = null;
    target.tvContent = null;
  }
}
