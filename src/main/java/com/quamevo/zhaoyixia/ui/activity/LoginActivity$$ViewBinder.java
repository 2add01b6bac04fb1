/*
 * Binds LoginActivity's views by id and wires its login and close buttons, in the shape
 * ButterKnife's ViewBinder expects. Each findRequiredView call is given a description of the field
 * or method, which it uses in its error when the id is missing. The two buttons get
 * LoginClickListener and LoginCloseClickListener, each built with this binder and the target.
 * unbind clears only the five view fields; the click listeners stay set.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quamevo.zhaoyixia.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.edtPhone = finder.castView(finder.findRequiredView(source, R.id.edt_phone, "field 'edtPhone'"), R.id.edt_phone, "field 'edtPhone'");
    target.edtPassword = finder.castView(finder.findRequiredView(source, R.id.edt_password, "field 'edtPassword'"), R.id.edt_password, "field 'edtPassword'");
    target.layoutLoading = finder.findRequiredView(source, R.id.layout_loading, "field 'layoutLoading'");
    target.tvFindPassword = finder.findRequiredView(source, R.id.tv_find_password, "field 'tvFindPassword'");
    target.tvRegister = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister'");
    view = finder.findRequiredView(source, R.id.btn_login, "method 'onLoginClick'");
    view.setOnClickListener(new LoginClickListener(this, target));
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onCloseClicked'");
    view.setOnClickListener(new LoginCloseClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    target.edtPhone = null;
    target.edtPassword = null;
    target.layoutLoading = null;
    target.tvFindPassword = null;
    target.tvRegister = null;
  }
}
