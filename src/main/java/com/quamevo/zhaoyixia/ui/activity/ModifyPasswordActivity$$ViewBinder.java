/*
 * Binds the password screen's eight views into a ModifyPasswordActivity and later releases them.
 * bind looks up each view by id in source through the Finder, casts it to the target field's type
 * and assigns it. Each description string names the field for the error ButterKnife reports when a
 * required view is missing. unbind clears the same eight fields, so after it the activity holds no
 * view references and any access to them gives null.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quamevo.zhaoyixia.R;

public class ModifyPasswordActivity$$ViewBinder<T extends ModifyPasswordActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of calls repeats one pattern: find the required view, then cast and store it; a
    // missing id stops binding at that field.
    view = finder.findRequiredView(source, R.id.edittext_oldpwd, "field 'edtOldPwd'");
    target.edtOldPwd = finder.castView(view, R.id.edittext_oldpwd, "field 'edtOldPwd'");
    view = finder.findRequiredView(source, R.id.edittext_newpwd1, "field 'edtNewPwd1'");
    target.edtNewPwd1 = finder.castView(view, R.id.edittext_newpwd1, "field 'edtNewPwd1'");
    view = finder.findRequiredView(source, R.id.edittext_newpwd2, "field 'edtNewPwd2'");
    target.edtNewPwd2 = finder.castView(view, R.id.edittext_newpwd2, "field 'edtNewPwd2'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.lable_old_password, "field 'lbOldPassword'");
    target.lbOldPassword = finder.castView(view, R.id.lable_old_password, "field 'lbOldPassword'");
    view = finder.findRequiredView(source, R.id.lable_new_password, "field 'lbNewPassword'");
    target.lbNewPassword = finder.castView(view, R.id.lable_new_password, "field 'lbNewPassword'");
    view = finder.findRequiredView(source, R.id.lable_new_password_again, "field 'lbNewPasswordAgain'");
    target.lbNewPasswordAgain = finder.castView(view, R.id.lable_new_password_again, "field 'lbNewPasswordAgain'");
  }

  /**
   * Must mirror bind field for field; a field bound above but not cleared here keeps its view
   * reachable after unbind.
   */
  @Override public void unbind(T target) {
    target.edtOldPwd = null;
    target.edtNewPwd1 = null;
    target.edtNewPwd2 = null;
    target.layoutContent = null;
    target.tvTips = null;
    target.lbOldPassword = null;
    target.lbNewPassword = null;
    target.lbNewPasswordAgain = null;
  }
}
