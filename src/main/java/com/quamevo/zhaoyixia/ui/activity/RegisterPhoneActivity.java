/*
 * First sign-up step. requestCode checks the phone field and asks the server for a code. onSuccess
 * posts a RegisterCodeJumpRunnable, built with this activity and the reply, on a new Handler. When
 * request code 2 comes back OK, this screen returns RESULT_OK and closes, so a finished
 * registration unwinds through here too.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.network.callback.ListCallback;
import com.quamevo.zhaoyixia.network.helper.NetworkHelper;
import com.quamevo.zhaoyixia.ui.base.BaseActivity;

import java.util.List;

/**
 * 注册第一步: 填写手机号并获取验证码
 */
public class RegisterPhoneActivity extends BaseActivity implements ListCallback<String> {
    EditText edtPhone;

    NetworkHelper<String> codeRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("注册");
        edtPhone = (EditText) findViewById(R.id.edt_register_phone);
        findViewById(R.id.btn_register_get_code).setOnClickListener(new RegisterPhoneCodeClickListener(this));
        findViewById(R.id.tv_register_agreement).setOnClickListener(new RegisterAgreementClickListener(this));
        codeRequest = new NetworkHelper<>(getActivity(), String.class);
        codeRequest.setResultDataListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_phone;
    }

    /**
     * Trimmed, so a field holding only spaces counts as empty.
     */
    String getPhone() {
        return edtPhone.getText().toString().trim();
    }

    //请求注册验证码
    void requestCode() {
        if (getPhone().length() == 0) {
            edtPhone.setError("请输入手机号");
            return;
        }
        codeRequest.sendGETReuqest("http://203.0.113.10:8080/app/user/register/verCode/", getPhone());
    }

    /**
     * Posting defers the jump until this callback has returned, on the Looper of the thread that
     * runs it.
     */
    @Override
    public void onSuccess(List<String> verCodes) {
        // 带着验证码和手机号进入填写验证码界面
        new Handler().post(new RegisterCodeJumpRunnable(this, verCodes));
    }

    /**
     * Failures are ignored here; the user can tap the button again.
     */
    @Override
    public void onError(int code, String msg) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 注册完成并已登录, 注册页一并关闭
        if (requestCode == 2 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
