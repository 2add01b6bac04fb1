/*
 * Edits one text field of the user's profile, a nickname or a signature, chosen by the title
 * extra, and saves it to the server. onCreate reads the extras and fills the editor. The save menu
 * item posts only the changed field as JSON. A successful response writes the new text into the
 * result intent and passes the updated full user to UserEditPresenter, whose onEditSuccess
 * callback closes the screen after a short delay. The extras bundle and the user object are shared
 * between loading and saving.
 */
package com.quamevo.zhaoyixia.ui.common;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.bean.dao.User;
import com.quamevo.zhaoyixia.callback.OnEditSuccessListener;
import com.quamevo.zhaoyixia.network.callback.ListCallback;
import com.quamevo.zhaoyixia.network.helper.NetworkHelper;
import com.quamevo.zhaoyixia.prefs.AppPreferences;
import com.quamevo.zhaoyixia.presenter.UserEditPresenter;
import com.quamevo.zhaoyixia.ui.base.BaseActivity;
import com.quamevo.zhaoyixia.util.UiUtils;

import java.util.List;

public class EditTextActivity extends BaseActivity implements OnEditSuccessListener ,
        ListCallback <User>{

    String pageTitle;
    String originalText;
    Bundle intentExtras;
    /**
     * Full user parsed from the "user" extra; its alias or sign is updated on submit, and it is
     * passed to the presenter once the server accepts the change.
     */
    User user;

    @Bind (R.id.tv_title)
    TextView tvTitle;

    @Bind (R.id.edt_content)
    EditText editText;

    NetworkHelper<User> requestClient;


    @Override protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        // loadIntentData reaches setupEditor, which uses the bound views, so the layout must
        // already be inflated and bound when super.onCreate returns.
        loadIntentData ();
        requestClient = new NetworkHelper <> (getActivity (), User.class);
        requestClient.setResultDataListener (this);
    }


    @Override public boolean onCreateOptionsMenu (Menu menu) {
        // Item id Menu.FIRST + 1 is the one onOptionsItemSelected matches to call submitEdit.
        menu.add (Menu.NONE , Menu.FIRST + 1 , Menu.NONE , "保存").setShowAsAction (MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu (menu);
    }

    @Override public boolean onOptionsItemSelected (MenuItem item) {
        int id = item.getItemId ();

        switch (id) {
            case Menu.FIRST + 1:
                submitEdit ();
                break;
        }

        return super.onOptionsItemSelected (item);
    }


    @Override protected int getLayoutId () {
        return R.layout.activity_edit_text;
    }

    private void setupEditor () {
        setTitle (pageTitle);
        tvTitle.setText (pageTitle);
        editText.setText (originalText);
        // Places the cursor after the prefilled text; originalText must be non-null here.
        editText.setSelection (originalText.length ());
        // The title 签名 limits input to 30 characters and 昵称 to 6; any other title keeps the text
        // box's existing filters.
        if (pageTitle.equals ("签名"))
            setMaxLength (30);
        else if (pageTitle.equals ("昵称"))
            setMaxLength (6);
    }


    private void setMaxLength (int maxLength) {
        // Replaces every existing input filter with this single length filter.
        InputFilter[] newFilters = {new InputFilter.LengthFilter (maxLength)};
        editText.setFilters (newFilters);
    }


    private void loadIntentData () {
        intentExtras = getIntent ().getExtras ();
        // The extra keys must match the starting screen's keys exactly as spelled here.
        user = JSON.parseObject (intentExtras.getString ("user") , User.class);
        String title = intentExtras.getString ("eidt_title");
        String content = intentExtras.getString ("edit_conent");
        // With an empty title the editor stays unfilled and pageTitle stays null.
        if (intentExtras == null || TextUtils.isEmpty (title))
            return;
        pageTitle = title;
        originalText = content;
        setupEditor ();
    }


    private void submitEdit () {
        String currentInput = editText.getText ().toString ().trim ();
        // The trimmed input is compared, so adding only surrounding spaces counts as no change and
        // nothing is sent.
        if (currentInput.equals (originalText))
            return;
        User updateInfo = new User ();
        // updateInfo carries only the logged-in user id plus the one changed field, so the request
        // body is a partial user.
        updateInfo.setUserId (AppPreferences.getInstance ().getCurrentLoginUserId ());
        String editTitle = intentExtras.getString ("eidt_title");
        if (editTitle.equals ("昵称")) {
            // An empty nickname is refused and the box reverts to the old text. A blank signature
            // is not checked: clearing a signature of "hi" posts an empty sign.
            if (TextUtils.isEmpty (currentInput)) {
                UiUtils.showMessage ("昵称不能为空!");
                editText.setText (originalText);
                return;
            }
            updateInfo.setUserAlias (currentInput);
            user.setUserAlias (currentInput);
        }
        else if (editTitle.equals ("签名")) {
            updateInfo.setUserSign (currentInput);
            user.setUserSign (currentInput);
        }

        // If the title matches neither case, the request still goes out carrying only the user id.
        postUser (updateInfo);
    }

    private void postUser (User updateInfo) {
        String url = "http://203.0.113.10:8080/app/user/modify";
        String params = JSON.toJSONString (updateInfo);
        requestClient.sendPOSTRequest (url , params);
    }


    @Override public void onSuccess (List <User> data) {
        // Stores the saved text under "edit_conent" so the caller receives it through the result
        // intent.
        intentExtras.putString ("edit_conent" , editText.getText ().toString ().trim ());
        getIntent ().putExtras (intentExtras);
        setResult (RESULT_OK , getIntent ());
        // Server success only sets the result; the screen closes later, when the presenter calls
        // onEditSuccess.
        UserEditPresenter presenter = new UserEditPresenter (this);
        presenter.editUser (user);
    }


    @Override public void onEditSuccess () {
        // Closes the screen 600 ms after the presenter reports success.
        finishDelayed (600L);
    }

    @Override public void onError (int errorCode , String message) {

    }
}
