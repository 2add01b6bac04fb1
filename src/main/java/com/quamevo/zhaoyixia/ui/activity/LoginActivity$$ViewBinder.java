package com.quamevo.zhaoyixia.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.quamevo.zhaoyixia.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.edtPhone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_phone, "field 'edtPhone'"), R.id.edt_phone, "field 'edtPhone'");
    target.edtPassword = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_password, "field 'edtPassword'"), R.id.edt_password, "field 'edtPassword'");
    target.layoutLoading = (View) finder.findRequiredView(source, R.id.layout_loading, "field 'layoutLoading'");
    target.tvFindPassword = (View) finder.findRequiredView(source, R.id.tv_find_password, "field 'tvFindPassword'");
    target.tvRegister = (View) finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister'");
    view = (View) finder.findRequiredView(source, R.id.btn_login, "method 'onLoginClick'");
    view.setOnClickListener(new LoginClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.iv_close, "method 'onCloseClicked'");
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
