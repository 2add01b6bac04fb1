/*
 * Binds the six HomeFragment view fields from a ButterKnife source and clears them again. bind
 * looks each view up by id as a required view, casts it to the field's type and assigns it. unbind
 * sets the same fields back to null, so the fragment stops holding those views.
 */
package com.quamevo.zhaoyixia.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.quamevo.zhaoyixia.R;

public class HomeFragment$$ViewBinder<T extends com.quamevo.zhaoyixia.ui.fragment.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted field description names the
    // missing view in that failure. castView then converts the view to the declared field type.
    view = finder.findRequiredView(source, R.id.vPager, "field 'vPager'");
    target.vPager = finder.castView(view, R.id.vPager, "field 'vPager'");
    view = finder.findRequiredView(source, R.id.cursor, "field 'cursor'");
    target.cursor = finder.castView(view, R.id.cursor, "field 'cursor'");
    view = finder.findRequiredView(source, R.id.iv_head_social_send, "field 'iv_head_social_send'");
    target.iv_head_social_send = finder.castView(view, R.id.iv_head_social_send, "field 'iv_head_social_send'");
    view = finder.findRequiredView(source, R.id.text1, "field 'text1'");
    target.text1 = finder.castView(view, R.id.text1, "field 'text1'");
    view = finder.findRequiredView(source, R.id.text2, "field 'text2'");
    target.text2 = finder.castView(view, R.id.text2, "field 'text2'");
    view = finder.findRequiredView(source, R.id.iv_head_social_position, "field 'iv_head_social_position'");
    target.iv_head_social_position = finder.castView(view, R.id.iv_head_social_position, "field 'iv_head_social_position'");
  }

  @Override public void unbind(T target) {
    target.vPager = null;
    target.cursor = null;
    target.iv_head_social_send = null;
    target.text1 = null;
    target.text2 = null;
    target.iv_head_social_position = null;
  }
}
