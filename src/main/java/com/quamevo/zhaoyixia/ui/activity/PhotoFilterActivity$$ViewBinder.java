/*
 * Binds the five views of the photo filter screen into PhotoFilterActivity by id: back and confirm
 * controls, the thumbnail row, the filter list and the preview image. Each is found as a required
 * view, so a layout missing any id fails binding with that field's description. unbind sets all
 * five fields back to null and must stay in step with bind.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quamevo.zhaoyixia.R;

public class PhotoFilterActivity$$ViewBinder<T extends PhotoFilterActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm'");
    target.tv_confirm = finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'");
    view = finder.findRequiredView(source, R.id.llinear_choose_photo, "field 'llinear_choose_photo'");
    target.llinear_choose_photo = finder.castView(view, R.id.llinear_choose_photo, "field 'llinear_choose_photo'");
    view = finder.findRequiredView(source, R.id.hlv_choose_filter, "field 'hlv_choose_filter'");
    target.hlv_choose_filter = finder.castView(view, R.id.hlv_choose_filter, "field 'hlv_choose_filter'");
    view = finder.findRequiredView(source, R.id.iv_show_photo, "field 'iv_show_photo'");
    target.iv_show_photo = finder.castView(view, R.id.iv_show_photo, "field 'iv_show_photo'");
  }

  @Override public void unbind(T target) {
    target.iv_back = null;
    target.tv_confirm = null;
    target.llinear_choose_photo = null;
    target.hlv_choose_filter = null;
    target.iv_show_photo = null;
  }
}
