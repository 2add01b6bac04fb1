/*
 * Last sign-up step. It collects a password typed twice, a gender and a region from AddressPicker,
 * then posts them with the phone and code carried from GetCodeActivity. The reply's first User
 * becomes the current user and is saved through a UserSavePresenter built with this activity.
 * onSaveUserDataSuccess then posts LoginSuccessEvent and returns RESULT_OK, which the earlier
 * steps pass up so the whole sign-up closes. RegisterAddressClickListener and
 * RegisterSubmitClickListener call showAddressPicker and register.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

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
import com.quamevo.zhaoyixia.widget.AddressPicker;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 注册最后一步: 设置密码、性别和地区, 注册成功后直接登录
 */
public class RegisterPwdActivity extends BaseActivity implements ListCallback<User>, OnSaveUserDataSuccessListener {
    EditText edtPwd;
    EditText edtPwdAgain;
    RadioGroup rgGender;
    /**
     * Its text is sent as userAddress as it stands, so whatever it shows at submit time is what
     * the server receives.
     */
    TextView tvAddress;

    AddressPicker addressPicker;
    String phone;
    String verCode;
    NetworkHelper<User> registerRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("设置密码");
        phone = getIntent().getStringExtra("phone");
        verCode = getIntent().getStringExtra("ver_code");
        edtPwd = (EditText) findViewById(R.id.edt_register_pwd);
        edtPwdAgain = (EditText) findViewById(R.id.edt_register_pwd_again);
        rgGender = (RadioGroup) findViewById(R.id.rg_register_gender);
        rgGender.setOnCheckedChangeListener(new RegisterPwdCheckedListener(this));
        tvAddress = (TextView) findViewById(R.id.tv_register_address);
        tvAddress.setOnClickListener(new RegisterAddressClickListener(this));
        findViewById(R.id.btn_register_submit).setOnClickListener(new RegisterSubmitClickListener(this));
        addressPicker = new AddressPicker(this);
        addressPicker.setOnOptionsSelectChangedListener(new RegisterAddressSelectListener(this));
        registerRequest = new NetworkHelper<>(getActivity(), User.class);
        registerRequest.setResultDataListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_pwd;
    }

    void showAddressPicker() {
        // tvAddress only lends its window; the picker appears at the bottom with no offset.
        addressPicker.showAtLocation(tvAddress, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 检查输入并提交注册
     */
    void register() {
        String pwd = edtPwd.getText().toString();
        // Blank or whitespace-only passwords are refused, but the later checks use the untrimmed
        // text.
        if (pwd.trim().length() == 0) {
            edtPwd.setError("密码不能为空！");
            return;
        }
        // Example: "abc12" (5 characters) fails here and "abc123" passes; spaces count toward the
        // 6.
        if (pwd.length() < 6) {
            edtPwd.setError("密码长度最少为6位！");
            return;
        }
        if (!pwd.equals(edtPwdAgain.getText().toString())) {
            edtPwdAgain.setError("两次输入的密码不一致！");
            return;
        }
        // 男 1, 女 0
        int sex = rgGender.getCheckedRadioButtonId() == R.id.rb_register_female ? 0 : 1;
        // userSex is also 1 when no gender is checked, since getCheckedRadioButtonId then gives
        // -1. The password goes out only as md5AndHex's result.
        BaseForm form = new BaseForm()
                .addParam("userPhone", phone)
                .addParam("userPwd", CryptoUtils.md5AndHex(pwd))
                .addParam("verCode", verCode)
                .addParam("userSex", sex)
                .addParam("userAddress", tvAddress.getText().toString());
        registerRequest.sendPOSTRequest("http://203.0.113.10:8080/app/user/register", form.toJson());
    }

    /**
     * Only the first User is used; an empty list throws.
     */
    @Override
    public void onSuccess(List<User> result) {
        // 注册返回的新用户即当前登录用户
        User user = result.get(0);
        App.getInstance().updateUser(user);
        new UserSavePresenter(this).saveUser(user);
    }

    /**
     * Failures are ignored here, so the form stays filled for another try.
     */
    @Override
    public void onError(int code, String msg) {
    }

    @Override
    public void onSaveUserDataSuccess() {
        EventBus.getDefault().post(new LoginSuccessEvent());
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open address picker instead of leaving the step.
        if (addressPicker.isShowing()) {
            addressPicker.dismiss();
            return;
        }
        super.onBackPressed();
    }
}
