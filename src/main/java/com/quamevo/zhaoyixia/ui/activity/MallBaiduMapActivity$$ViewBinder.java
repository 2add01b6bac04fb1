/*
 * Butter Knife binder for MallBaiduMapActivity. bind finds the map view, the location text and the
 * nearby-mall stub by id in source, casts each one to its field type and assigns it. A missing
 * view fails with the quoted field name. unbind nulls the same three fields so the activity no
 * longer holds the views.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quamevo.zhaoyixia.R;

public class MallBaiduMapActivity$$ViewBinder<T extends MallBaiduMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.bmapView = finder.castView((View) finder.findRequiredView(source, R.id.bmapView, "field 'bmapView'"), R.id.bmapView, "field 'bmapView'");
    target.tv_location_mall = finder.castView((View) finder.findRequiredView(source, R.id.tv_location_mall, "field 'tv_location_mall'"), R.id.tv_location_mall, "field 'tv_location_mall'");
    target.view_stub_show_nearby_mall = finder.castView((View) finder.findRequiredView(source, R.id.view_stub_show_nearby_mall, "field 'view_stub_show_nearby_mall'"), R.id.view_stub_show_nearby_mall, "field 'view_stub_show_nearby_mall'");
  }

  @Override public void unbind(T target) {
    target.bmapView = null;
    target.tv_location_mall = null;
    target.view_stub_show_nearby_mall = null;
  }
}
