/*
 * Binds the fragment's map view: bind finds the required view_map view and casts it into
 * _x2dViewMap, and unbind sets that field back to null so the fragment drops the view.
 */
package com.quamevo.zhaoyixia.map;

import android.view.View;

import butterknife.ButterKnife;

import com.quamevo.zhaoyixia.R;
import com.galdavel.x2dmap.X2DViewMap;

public class MallMapDetialFragment$$ViewBinder<T extends MallMapDetialFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_map, "field '_x2dViewMap'");
    target._x2dViewMap = (X2DViewMap) finder.castView(view, R.id.view_map, "field '_x2dViewMap'");
  }

  @Override public void unbind(T target) {
    target._x2dViewMap = null;
  }
}
