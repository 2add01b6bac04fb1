/*
 * Signs in with phone and password. onLoginClick checks both fields, sends the phone and
 * CryptoUtils.md5AndHex of the password as JSON, and shows a loading overlay. The reply's first
 * User becomes the app's current user and is saved through a UserSavePresenter built with this
 * activity as its listener. onSaveUserDataSuccess then hides the overlay, posts LoginSuccessEvent,
 * returns RESULT_OK and closes. The register path comes back through onActivityResult with request
 * code 2.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.quamevo.zhaoyixia.App;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.bean.dao.User;
import com.quamevo.zhaoyixia.callback.OnSaveUserDataSuccessListener;
import com.quamevo.zhaoyixia.model.LoginSuccessEvent;
import com.quamevo.zhaoyixia.network.callback.ListCallback;
import com.quamevo.zhaoyixia.network.form.BaseForm;
import com.quamevo.zhaoyixia.network.helper.NetworkHelper;
import com.quamevo.zhaoyixia.presenter.UserSavePresenter;
import com.quamevo.zhaoyixia.ui.base.BaseActivity;
import com.quamevo.zhaoyixia.util.CryptoUtils;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 手机号密码登录
 */
public class LoginActivity extends BaseActivity implements ListCallback<User>, OnSaveUserDataSuccessListener {

    /**
     * LoginActivity$$ViewBinder assigns these fields directly, so they cannot be private.
     */
    @Bind(R.id.edt_phone)
    EditText edtPhone;
    @Bind(R.id.edt_password)
    EditText edtPassword;
    @Bind(R.id.layout_loading)
    View layoutLoading;
    @Bind(R.id.tv_find_password)
    View tvFindPassword;
    @Bind(R.id.tv_register)
    View tvRegister;

    NetworkHelper<User> loginRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginRequest = new NetworkHelper<>(this, User.class);
        loginRequest.setResultDataListener(this);
        tvFindPassword.setOnClickListener(new LoginFindPasswordClickListener(this));
        tvRegister.setOnClickListener(new LoginRegisterClickListener(this));
        // 请求进行中时遮罩吞掉所有触摸
        layoutLoading.setOnTouchListener(new LoginTouchBlocker(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @OnClick(R.id.btn_login)
    void onLoginClick() {
        // The phone is trimmed; the password is kept exactly as typed, spaces included.
        String phone = edtPhone.getText().toString().trim();
        String password = edtPassword.getText().toString();
        if (phone.length() == 0) {
            showMessage("请输入手机号");
            return;
        }
        if (password.length() == 0) {
            showMessage("请输入密码");
            return;
        }
        try {
            BaseForm form = new BaseForm()
                    .addParam("userPhone", phone)
                    .addParam("userPwd", CryptoUtils.md5AndHex(password));
            // The overlay is shown only after the form is built, so an exception from hashing or
            // toJson leaves the screen usable.
            layoutLoading.setVisibility(View.VISIBLE);
            loginRequest.sendPOSTRequest("http://203.0.113.10:8080/app/user/login", form.toJson());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.iv_close)
    void onCloseClicked() {
        finish();
    }

    @Override
    public void onSuccess(List<User> result) {
        // Only the first User is used; the overlay stays up until saving finishes.
        User user = result.get(0);
        App.getInstance().updateUser(user);
        new UserSavePresenter(this).saveUser(user);
    }

    @Override
    public void onError(int code, String msg) {
        // Any failure just drops the overlay so the user can try again; no message is shown here.
        layoutLoading.setVisibility(View.GONE);
    }

    @Override
    public void onSaveUserDataSuccess() {
        layoutLoading.setVisibility(View.GONE);
        // The event carries no data; subscribers on the default EventBus only learn that a login
        // happened.
        EventBus.getDefault().post(new LoginSuccessEvent());
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 注册成功后已登录, 登录页一并关闭
        if (requestCode == 2 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the login request before the activity goes away.
        loginRequest.cancel();
        super.onDestroy();
    }
}
