/*
 * Connects FindPasswordActivity's annotated fields to the views of its layout and sends count-down
 * button clicks to onCountDownClick. bind looks up each id in source through the finder, casts the
 * view to the field's type and assigns it. unbind clears the same fields.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quamevo.zhaoyixia.R;

public class FindPasswordActivity$$ViewBinder<T extends FindPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing, so each of these
    // views must exist in the layout.
    view = finder.findRequiredView(source, R.id.btn_count_down, "field 'btnCountDown' and method 'onCountDownClick'");
    target.btnCountDown = finder.castView(view, R.id.btn_count_down, "field 'btnCountDown'");
    // The listener gets both the binder and the target, so a tap reaches target.onCountDownClick.
    view.setOnClickListener(new FindPasswordCountDownClickListener(this, target));
    target.edtUserName = finder.castView(finder.findRequiredView(source, R.id.edt_userName, "field 'edtUserName'"), R.id.edt_userName, "field 'edtUserName'");
    target.edtCode = finder.castView(finder.findRequiredView(source, R.id.edt_ver_code, "field 'edtCode'"), R.id.edt_ver_code, "field 'edtCode'");
    target.edtNewPwd = finder.castView(finder.findRequiredView(source, R.id.edt_new_pwd, "field 'edtNewPwd'"), R.id.edt_new_pwd, "field 'edtNewPwd'");
    target.tvTips = finder.castView(finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'"), R.id.tv_tips, "field 'tvTips'");
    target.lLayoutContent = finder.castView(finder.findRequiredView(source, R.id.lLayout_content, "field 'lLayoutContent'"), R.id.lLayout_content, "field 'lLayoutContent'");
    target.lablePhone = finder.castView(finder.findRequiredView(source, R.id.lable_phone, "field 'lablePhone'"), R.id.lable_phone, "field 'lablePhone'");
    target.lableVercode = finder.castView(finder.findRequiredView(source, R.id.lable_ver_code, "field 'lableVercode'"), R.id.lable_ver_code, "field 'lableVercode'");
    target.lableNewPwd = finder.castView(finder.findRequiredView(source, R.id.lable_new_password, "field 'lableNewPwd'"), R.id.lable_new_password, "field 'lableNewPwd'");
  }

  @Override
  public void unbind(T target) {
    // Setting every field to null drops the target's references to the bound views; the fields
    // must not be used again until bind runs.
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
