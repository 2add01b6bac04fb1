/*
 * Binds AuthorityShopActivity's mall list and shop list fields to the views with ids
 * xlv_authority_mall and xlv_authority_shop, failing if either is missing. unbind sets both fields
 * to null.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quamevo.zhaoyixia.R;

public class AuthorityShopActivity$$ViewBinder<T extends AuthorityShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xlv_authority_mall, "field 'xlv_authority_mall'");
    target.xlv_authority_mall = finder.castView(view, R.id.xlv_authority_mall, "field 'xlv_authority_mall'");
    view = finder.findRequiredView(source, R.id.xlv_authority_shop, "field 'xlv_authority_shop'");
    target.xlv_authority_shop = finder.castView(view, R.id.xlv_authority_shop, "field 'xlv_authority_shop'");
  }

  @Override public void unbind(T target) {
    target.xlv_authority_mall = null;
    target.xlv_authority_shop = null;
  }
}
