/*
 * Connects the five view fields of SearchDestinationActivity to their layout views and clears them
 * again. bind looks each view up by resource ID in source, failing if it is missing, and casts it
 * to the field's declared type. unbind resets the same five fields to null.
 */
package com.quamevo.zhaoyixia.map;

import android.view.View;

import butterknife.ButterKnife;

import com.quamevo.zhaoyixia.R;

public class SearchDestinationActivity$$ViewBinder<T extends com.quamevo.zhaoyixia.map.SearchDestinationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only labels the field in the failure that findRequiredView raises
    // when the ID is missing from the inspected view tree.
    view = finder.findRequiredView(source, R.id.lv_search_destination, "field 'lv_search_destination'");
    target.lv_search_destination = finder.castView(view, R.id.lv_search_destination, "field 'lv_search_destination'");
    view = finder.findRequiredView(source, R.id.et_search_destination_key, "field 'et_search_destination_key'");
    target.et_search_destination_key = finder.castView(view, R.id.et_search_destination_key, "field 'et_search_destination_key'");
    view = finder.findRequiredView(source, R.id.tv_search_btn, "field 'tv_search_btn'");
    target.tv_search_btn = finder.castView(view, R.id.tv_search_btn, "field 'tv_search_btn'");
    view = finder.findRequiredView(source, R.id.linear_tip, "field 'linear_tip'");
    target.linear_tip = finder.castView(view, R.id.linear_tip, "field 'linear_tip'");
    view = finder.findRequiredView(source, R.id.iv_search_car_num, "field 'iv_search_car_num'");
    target.iv_search_car_num = finder.castView(view, R.id.iv_search_car_num, "field 'iv_search_car_num'");
  }

  @Override
  public void unbind(T target) {
    // After unbind these fields are null, so the activity must not touch these views until bind
    // runs again.
    target.lv_search_destination = null;
    target.et_search_destination_key = null;
    target.tv_search_btn = null;
    target.linear_tip = null;
    target.iv_search_car_num = null;
  }
}
