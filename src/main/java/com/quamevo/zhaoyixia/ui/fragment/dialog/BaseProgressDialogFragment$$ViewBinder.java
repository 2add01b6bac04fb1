/*
 * Connects BaseProgressDialogFragment's ivProgress to the iv_progress view found in the given
 * source. Unbind clears it again, so the fragment stops holding the view.
 */
package com.quamevo.zhaoyixia.ui.fragment.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.quamevo.zhaoyixia.R;

public class BaseProgressDialogFragment$$ViewBinder<T extends BaseProgressDialogFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This is a required lookup, so a layout without iv_progress fails here.
    view = finder.findRequiredView(source, R.id.iv_progress, "field 'ivProgress'");
    target.ivProgress = finder.castView(view, R.id.iv_progress, "field 'ivProgress'");
  }

  @Override
  public void unbind(T target) {
    target.ivProgress = null;
  }
}
