/*
 * Binds and releases the four view fields of SearchShopActivity. bind looks up each required view
 * by its resource id in the source and casts it into the matching field. unbind sets those same
 * fields back to null, so the activity stops holding the views.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quamevo.zhaoyixia.R;

public class SearchShopActivity$$ViewBinder<T extends SearchShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so each of
    // these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.xlv_social_shop_list, "field 'xlv_social_shop_list'");
    target.xlv_social_shop_list = finder.castView(view, R.id.xlv_social_shop_list, "field 'xlv_social_shop_list'");
    view = finder.findRequiredView(source, R.id.tv_search_statue, "field 'tv_search_statue'");
    target.tv_search_statue = finder.castView(view, R.id.tv_search_statue, "field 'tv_search_statue'");
    view = finder.findRequiredView(source, R.id.et_search_bar_key, "field 'et_search_bar_key'");
    target.et_search_bar_key = finder.castView(view, R.id.et_search_bar_key, "field 'et_search_bar_key'");
    view = finder.findRequiredView(source, R.id.llinear_social_floor, "field 'llinear_social_floor'");
    target.llinear_social_floor = finder.castView(view, R.id.llinear_social_floor, "field 'llinear_social_floor'");
  }

  @Override public void unbind(T target) {
    target.xlv_social_shop_list = null;
    target.tv_search_statue = null;
    target.et_search_bar_key = null;
    target.llinear_social_floor = null;
  }
}
