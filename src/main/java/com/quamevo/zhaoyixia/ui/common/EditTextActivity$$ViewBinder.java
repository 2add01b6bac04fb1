/*
 * Wires EditTextActivity's title label and text box to their views by layout id. Unbind clears
 * both fields again.
 */
package com.quamevo.zhaoyixia.ui.common;

import android.view.View;

import butterknife.ButterKnife;

import com.quamevo.zhaoyixia.R;

public class EditTextActivity$$ViewBinder<T extends EditTextActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field name when the id is missing from the inflated
    // layout, so a layout mismatch shows up at bind time.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.edt_content, "field 'editText'");
    target.editText = finder.castView(view, R.id.edt_content, "field 'editText'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.editText = null;
  }
}
