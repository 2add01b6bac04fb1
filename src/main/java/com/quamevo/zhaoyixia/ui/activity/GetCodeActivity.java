/*
 * Second sign-up step. It shows the phone the code went to, runs the resend countdown, and checks
 * the typed code against the one passed in or replaced by a resend. A match opens
 * RegisterPwdActivity with request code 2, carrying the phone and the code. When that step returns
 * RESULT_OK, this screen passes RESULT_OK up and closes, so the whole chain unwinds.
 * GetCodeNextClickListener calls checkCode.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.network.callback.ListCallback;
import com.quamevo.zhaoyixia.network.helper.NetworkHelper;
import com.quamevo.zhaoyixia.ui.base.BaseActivity;
import com.quamevo.zhaoyixia.util.ActivityNavigator;
import com.quamevo.zhaoyixia.widget.CountDownButton;

import java.util.List;

/**
 * 注册第二步: 填写短信验证码, 可重新获取
 */
public class GetCodeActivity extends BaseActivity implements ListCallback<String> {
    CountDownButton btnCountDown;
    EditText edtCode;

    String phone;
    /**
     * Code to match: it starts as the ver_code extra and is replaced by each resend's reply.
     */
    String verCode;
    NetworkHelper<String> codeRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("填写验证码");
        phone = getIntent().getStringExtra("phone");
        verCode = getIntent().getStringExtra("ver_code");
        edtCode = (EditText) findViewById(R.id.edt_register_code);
        ((TextView) findViewById(R.id.tv_register_code_phone)).setText(getString(R.string.account_code_sent, phone));
        btnCountDown = (CountDownButton) findViewById(R.id.btn_register_count_down);
        btnCountDown.setDelegate(new GetCodeCountDownListener(this));
        btnCountDown.setOnClickListener(new GetCodeClickListener(this));
        findViewById(R.id.btn_register_code_next).setOnClickListener(new GetCodeNextClickListener(this));
        codeRequest = new NetworkHelper<>(getActivity(), String.class);
        codeRequest.setResultDataListener(this);
        // 上一步刚发过验证码, 先倒数
        btnCountDown.countDown();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_code;
    }

    //重新获取验证码
    void sendCode() {
        btnCountDown.countDown();
        // The countdown starts before the request, so the button is locked even if it fails.
        // onError does nothing, so the old code stays in use.
        codeRequest.sendGETReuqest("http://203.0.113.10:8080/app/user/register/verCode/", phone);
    }

    void checkCode() {
        // Trimmed before checking, so spaces around the code are ignored.
        String code = edtCode.getText().toString().trim();
        if (code.length() == 0) {
            edtCode.setError("请输入验证码");
            return;
        }
        // Exact, case-sensitive comparison with the stored code.
        if (!code.equals(verCode)) {
            edtCode.setError("验证码错误");
            return;
        }
        Bundle data = new Bundle();
        data.putString("ver_code", verCode);
        data.putString("phone", phone);
        // Request code 2 is the one onActivityResult looks for.
        ActivityNavigator.startActivityForResult(getActivity(), RegisterPwdActivity.class, data, 2);
    }

    /**
     * Only the first string of the reply is used; an empty list throws.
     */
    @Override
    public void onSuccess(List<String> verCodes) {
        // 新发的验证码取代旧的
        verCode = verCodes.get(0);
    }

    @Override
    public void onError(int code, String msg) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a finished registration closes this step. Backing out of the password step leaves
        // the user here to try again.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
