/*
 * Lets the signed-in user change the password. The "完成" action bar item runs submitChange, which
 * checks the three fields in a fixed order and shows the first failing rule as a field error. Only
 * when all checks pass does it hash the new and old passwords and POST them. The result comes back
 * through this activity as ListCallback: on success the cached user is handed to UserEditPresenter
 * with this activity as its listener, and onEditSuccess shows a message and closes the screen; on
 * error the server message is shown.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.bean.dao.User;
import com.quamevo.zhaoyixia.callback.OnEditSuccessListener;
import com.quamevo.zhaoyixia.network.callback.ListCallback;
import com.quamevo.zhaoyixia.network.helper.NetworkHelper;
import com.quamevo.zhaoyixia.prefs.AppPreferences;
import com.quamevo.zhaoyixia.presenter.UserEditPresenter;
import com.quamevo.zhaoyixia.ui.base.BaseActivity;
import com.quamevo.zhaoyixia.util.CryptoUtils;
import com.quamevo.zhaoyixia.util.SnackbarHelper;

import java.util.List;

/**
 * 修改密码界面
 */

public class ModifyPasswordActivity extends BaseActivity implements OnEditSuccessListener, ListCallback<User> {
    /**
     * Current user from the app, loaded in onCreate; submitChange writes the new hash into it and
     * onSuccess hands it to UserEditPresenter, so it must be set before any submit.
     */
    User user;
    @Bind(R.id.edittext_newpwd1)
    EditText edtNewPwd1;
    @Bind(R.id.edittext_newpwd2)
    EditText edtNewPwd2;
    @Bind(R.id.edittext_oldpwd)
    EditText edtOldPwd;
    @Bind(R.id.layout_content)
    LinearLayout layoutContent;
    @Bind(R.id.lable_new_password)
    TextView lbNewPassword;
    @Bind(R.id.lable_new_password_again)
    TextView lbNewPasswordAgain;
    @Bind(R.id.lable_old_password)
    TextView lbOldPassword;
    @Bind(R.id.tv_tips)
    TextView tvTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(savedInstanceState);
        setTitle("修改密码");
        loadUser();
    }

    private void loadUser() {
        user = getApp().getCurrentUser();
    }

    /**
     * 提交修改密码
     */
    private void submitChange() {
        // 验证输入合法性
        if (!edtOldPwd.getText().toString().trim().equals("")) {
            // The old password and all emptiness checks use trimmed text, while newPwd and the
            // match check below use untrimmed text, so "abc123 " and "abc123" count as different
            // new passwords.
            String oldPwd = edtOldPwd.getText().toString().trim();
            if (!edtNewPwd1.getText().toString().trim().equals("")) {
                if (!edtNewPwd2.getText().toString().trim().equals("")) {
                    if (edtNewPwd1.getText().toString().equals(edtNewPwd2.getText().toString())) {
                        String newPwd = edtNewPwd1.getText().toString();
                        // Length counts the untrimmed text, so leading or trailing spaces count
                        // toward the 6-character minimum.
                        if (newPwd.length() >= 6) {
                            // Compares trimmed values, so entering the old password again with an
                            // extra trailing space is still rejected.
                            if (!edtNewPwd2.getText().toString().trim().equals(edtOldPwd.getText().toString().trim())) {
                                // The request body is built from a fresh User carrying only the
                                // login id and the new hash, not from the cached user.
                                User modifiedUser = new User(AppPreferences.getInstance().getCurrentLoginUserId());
                                String password = CryptoUtils.md5AndHex(newPwd);
                                modifiedUser.setUserPwd(password);
                                // The cached user gets the new hash now, before the server
                                // answers; onSuccess later passes this same object on.
                                user.setUserPwd(password);
                                // 发起修改请求, 旧密码随请求发出由服务器核对
                                sendModifyRequest(modifiedUser, CryptoUtils.md5AndHex(oldPwd));
                            } else {
                                edtNewPwd2.setError("新密码不能与旧密码相同!");
                            }
                        } else {
                            edtNewPwd1.setError("密码长度最少为6位！");
                        }
                    } else {
                        edtNewPwd2.setError("两次输入的密码不一致！");
                    }
                } else {
                    edtNewPwd2.setError("新密码不能为空");
                }
            } else {
                edtNewPwd1.setError("新密码不能为空！");
            }
        } else {
            edtOldPwd.setError("旧密码不能为空！");
        }
    }

    /**
     * 发送修改密码请求
     */
    private void sendModifyRequest(User modifiedUser, String oldPwd) {
        NetworkHelper<User> helper = new NetworkHelper<>(getActivity(), User.class);
        helper.setResultDataListener(this);
        // The body is the new User's JSON with an extra "oldPwd" key holding the hashed old
        // password, for example {..., "userPwd":"<hash>", "oldPwd":"<hash>"}.
        helper.sendPOSTRequest("http://203.0.113.10:8080/zhaoyixia/user/modify", ((JSONObject) JSON.toJSON(modifiedUser)).fluentPut("oldPwd", oldPwd).toJSONString());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    private void handleIntent(Bundle savedInstanceState) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 2 is what onOptionsItemSelected matches to start submitChange.
        menu.add(0, 2, 0, "完成").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 2:
                submitChange();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onEditSuccess() {
        SnackbarHelper.show(getActivity(), "修改成功");
        // Closes after 600 ms so the success message is visible first.
        finishDelayed(600);
    }

    @Override
    public void onSuccess(List<User> data) {
        // Reached only after the server reports success; this activity is passed as the
        // presenter's listener for the save.
        new UserEditPresenter(this).editUser(user);
    }

    @Override
    public void onError(int code, String errorStr) {
        SnackbarHelper.show(getActivity(), errorStr);
    }
}
