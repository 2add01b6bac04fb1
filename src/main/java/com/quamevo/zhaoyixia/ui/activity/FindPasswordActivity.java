/*
 * Password recovery screen: the user enters a phone number, requests a verification code, then
 * submits the code with a new password. The count-down button triggers requestVerCode, which
 * starts the timer and sends the phone number to the code endpoint; the activity's own
 * ListCallback methods handle that response. The "完成" menu action packs the phone, the hashed
 * password and the code into a BaseForm JSON body. It posts that body through passwordRequest,
 * whose results go to passwordResultListener.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.bean.dao.User;
import com.quamevo.zhaoyixia.network.callback.ListCallback;
import com.quamevo.zhaoyixia.network.form.BaseForm;
import com.quamevo.zhaoyixia.network.helper.NetworkHelper;
import com.quamevo.zhaoyixia.ui.base.BaseActivity;
import com.quamevo.zhaoyixia.util.CryptoUtils;
import com.quamevo.zhaoyixia.widget.CountDownButton;

import java.util.List;

public class FindPasswordActivity extends BaseActivity implements ListCallback<String> {
    @Bind(R.id.btn_count_down)
    CountDownButton btnCountDown;
    @Bind(R.id.edt_userName)
    EditText edtUserName;
    @Bind(R.id.edt_ver_code)
    EditText edtCode;
    @Bind(R.id.edt_new_pwd)
    EditText edtNewPwd;
    @Bind(R.id.tv_tips)
    TextView tvTips;
    @Bind(R.id.lLayout_content)
    LinearLayout lLayoutContent;
    @Bind(R.id.lable_phone)
    TextView lablePhone;
    @Bind(R.id.lable_ver_code)
    TextView lableVercode;
    @Bind(R.id.lable_new_password)
    TextView lableNewPwd;

    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreState(savedInstanceState);
        setTitle("找回密码");
        // initCountDown uses btnCountDown, so it must run after super.onCreate has set up the
        // views.
        initCountDown();
        // codeRequest reports to this activity's onSuccess and onError, while passwordRequest
        // reports to a separate callback object, which keeps the two response types apart.
        codeRequest = new NetworkHelper<>(getActivity(), String.class);
        codeRequest.setResultDataListener(this);
        passwordRequest = new NetworkHelper<>(getActivity(), User.class);
        passwordRequest.setResultDataListener(passwordResultListener);
    }

    NetworkHelper<String> codeRequest;


    @OnClick(R.id.btn_count_down)
    public void onCountDownClick() {
        requestVerCode();
    }

    private void initCountDown() {
        btnCountDown.setDelegate(countDownListener);
    }

    private String getUserName() {
        // Trimmed, so surrounding spaces never reach the server; the result is also cached in
        // userName.
        userName = edtUserName.getText().toString().trim();
        return userName;
    }

    //请求验证码
    private void requestVerCode() {
        // The timer starts before the request is sent, even when the phone field is empty.
        btnCountDown.countDown();
        // The phone number is passed as the second argument of the GET call.
        codeRequest.sendGETReuqest("http://203.0.113.10:8080/app/user/retrieve/verCode/", getUserName());
    }

    private String newPassword;
    NetworkHelper<User> passwordRequest;
    /**
     * Built at construction, so it is ready when initCountDown makes it the button's delegate.
     */
    private CountDownButton.CountDownCallback countDownListener = new FindPasswordCountDownListener(this);
    ListCallback<User> passwordResultListener = new FindPasswordResultCallback(this);
    private void restoreState(Bundle savedInstanceState) {
    }

    private String getNewPassword() {
        // Trimmed like the phone number, and the trimmed text is what gets hashed.
        newPassword = edtNewPwd.getText().toString().trim();
        return newPassword;
    }

    private void submitPassword(String json) {
        passwordRequest.sendPOSTRequest("http://203.0.113.10:8080/app/user/retrieve/pwd", json);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_password;
    }





    @Override
    public void onSuccess(List<String> data) {
        // Only the first element is logged; a null or empty list is ignored.
        if (data != null && data.size() > 0) Log.d("onSuccess",data.get(0));
    }

    @Override
    public void onError(int errorCode, String message) {

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // onOptionsItemSelected matches on id 2.
        menu.add(Menu.NONE, 2, 0, "完成").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case 2:
                // The password is sent only as CryptoUtils.md5AndHex of the trimmed input, while
                // the verification code is sent untrimmed.
                BaseForm baseForm = new BaseForm()
                        .addParam("userPhone",getUserName())
                        .addParam("newPwd", CryptoUtils.md5AndHex(getNewPassword()))
                        .addParam("verCode",edtCode.getText().toString());
                submitPassword(baseForm.toJson());
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
