/*
 * Connects the fragment's three bound fields to views found in the given source. bind looks up
 * each id, requires the view to exist and casts it to the field's type. unbind sets the same three
 * fields back to null so the fragment holds none of those views afterwards.
 */
package com.quamevo.zhaoyixia.ui.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.widget.pullToZoom.pulltozoomview.PullToZoomScrollViewEx;

// Generated code from Butter Knife. Do not modify!
public class UserCenterFragment$$ViewBinder<T extends com.quamevo.zhaoyixia.ui.fragment.UserCenterFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails when its id is absent, and the quoted field name is used only in that
   * failure's message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollViewEx'");
    target.scrollViewEx = finder.castView(view, R.id.scroll_view, "field 'scrollViewEx'");
    view = finder.findRequiredView(source, R.id.tv_search_user, "field 'tv_search_user'");
    target.tv_search_user = finder.castView(view, R.id.tv_search_user, "field 'tv_search_user'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.scrollViewEx = null;
    target.tv_search_user = null;
    target.toolbar = null;
  }
}
