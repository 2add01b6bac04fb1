package com.quamevo.zhaoyixia.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.widget.CountDownButton;

public class FindPasswordActivity$$ViewBinder<T extends FindPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_count_down, "field 'btnCountDown' and method 'onCountDownClick'");
    target.btnCountDown = (CountDownButton) finder.castView(view, R.id.btn_count_down, "field 'btnCountDown'");
    view.setOnClickListener(new FindPasswordCountDownClickListener(this, target));
    target.edtUserName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_userName, "field 'edtUserName'"), R.id.edt_userName, "field 'edtUserName'");
    target.edtCode = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_ver_code, "field 'edtCode'"), R.id.edt_ver_code, "field 'edtCode'");
    target.edtNewPwd = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_new_pwd, "field 'edtNewPwd'"), R.id.edt_new_pwd, "field 'edtNewPwd'");
    target.tvTips = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'"), R.id.tv_tips, "field 'tvTips'");
    target.lLayoutContent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lLayout_content, "field 'lLayoutContent'"), R.id.lLayout_content, "field 'lLayoutContent'");
    target.lablePhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.lable_phone, "field 'lablePhone'"), R.id.lable_phone, "field 'lablePhone'");
    target.lableVercode = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.lable_ver_code, "field 'lableVercode'"), R.id.lable_ver_code, "field 'lableVercode'");
    target.lableNewPwd = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.lable_new_password, "field 'lableNewPwd'"), R.id.lable_new_password, "field 'lableNewPwd'");
  }

  @Override
  public void unbind(T target) {
    target.btnCountDown = null;
    target.edtUserName = null;
    target.edtCode = null;
    target.edtNewPwd = null;
    target.tvTips = null;
    target.lLayoutContent = null;
    target.lablePhone = null;
    target.lableVercode = null;
    target.lableNewPwd = null;
  }
}
