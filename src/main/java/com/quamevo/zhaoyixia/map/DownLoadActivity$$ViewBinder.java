/*
 * Binds DownLoadActivity's download button: bind looks up the required btn_download view by id and
 * casts it into the field, and unbind clears the field so the activity no longer holds the view.
 */
package com.quamevo.zhaoyixia.map;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.quamevo.zhaoyixia.R;

public class DownLoadActivity$$ViewBinder<T extends DownLoadActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_download, "field 'btn_download'");
    target.btn_download = (Button) finder.castView(view, R.id.btn_download, "field 'btn_download'");
  }

  @Override public void unbind(T target) {
    target.btn_download = null;
  }
}
