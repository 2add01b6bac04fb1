/*
 * Shows a user's profile as a five-row table: avatar, nickname, gender, region and signature. When
 * it is opened for the signed-in user, each row can be edited. Nickname and signature edits go
 * through EditTextActivity and come back in onActivityResult. Gender and region are changed with
 * popup pickers whose listeners report back through onSuccess. Avatar changes go through the
 * crop-and-upload flow of the base class. Every change is written into currentUser, and
 * UserEditPresenter saves it. onEditSuccess then pushes that user to the App-wide copy.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import br.com.dina.ui.model.ViewItem;
import br.com.dina.ui.widget.UITableView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPopupWindow;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quamevo.zhaoyixia.App;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.bean.base.BaseResult;
import com.quamevo.zhaoyixia.bean.dao.User;
import com.quamevo.zhaoyixia.callback.OnEditSuccessListener;
import com.quamevo.zhaoyixia.network.callback.ListCallback;
import com.quamevo.zhaoyixia.network.helper.NetworkHelper;
import com.quamevo.zhaoyixia.presenter.UserEditPresenter;
import com.quamevo.zhaoyixia.ui.base.CropAndUploadActivity;
import com.quamevo.zhaoyixia.ui.common.EditTextActivity;
import com.quamevo.zhaoyixia.ui.views.UserProfileItemImageView;
import com.quamevo.zhaoyixia.ui.views.UserProfileItemView;
import com.quamevo.zhaoyixia.util.ActivityNavigator;
import com.quamevo.zhaoyixia.widget.AddressPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserProfileActivity extends CropAndUploadActivity
        implements UITableView.ClickListener, OnEditSuccessListener, ListCallback<User> {

    SimpleDraweeView avatarView;
    @Bind(R.id.ui_table_view1)
    UITableView tableView;
    UserProfileItemView nicknameItem;
    UserProfileItemView genderItem;
    UserProfileItemView regionItem;
    UserProfileItemView signItem;
    UserProfileItemImageView avatarItem;
    TextView nicknameText;
    TextView signText;
    TextView regionText;
    TextView genderText;
    /**
     * Starts true, but loadUser sets it on every create. It decides whether the pickers, the
     * presenter and the row click listener exist at all.
     */
    private boolean isSelf = true;
    AddressPicker addressPicker;
    OptionsPopupWindow genderPicker;
    UserEditPresenter userManager;
    NetworkHelper<User> requestTask;
    HashMap<String, String> uploadParams;
    User currentUser;
    private ArrayList<String> genderOptions;

    /**
     * Sends the user as a JSON string under KEY_USER. Any non-null user makes the new screen
     * read-only, because loadUser sets isSelf to false whenever this extra parses.
     */
    public static void launch(Context context, User user){
        Log.d("KEY_USER", "launch");
        Intent intent = new Intent();
        intent.setClass(context, UserProfileActivity.class);
        intent.putExtra("KEY_USER", JSON.toJSONString(user));
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadUser runs before populate, so isSelf is already set when setupItems decides whether
        // to attach the click listener.
        populate(loadUser());
    }

    private void populate(User user) {
        setupItems();
        bindUser(user);
        // A read-only screen leaves these components null, which makes dismissPopups return false
        // and back navigation behave normally.
        if (isSelf) {
            setupAddressPicker();
            setupGenderPicker();
            userManager = new UserEditPresenter(this);
            requestTask = new NetworkHelper<>(getActivity(), User.class);
            requestTask.setResultDataListener(this);
        }
    }

    private User loadUser() {
        User user = null;
        // A missing or empty extra falls through to the signed-in user from App, so launching with
        // no extra opens the user's own editable profile.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("KEY_USER"))) {
            user = JSON.parseObject(getIntent().getStringExtra("KEY_USER"), User.class);
        }
        if (user == null) {
            user = App.getInstance().getCurrentUser();
            setTitle("个人资料");
            isSelf = true;
        } else {
            setTitle(user.getUserAlias() + "的资料");
            isSelf = false;
        }
        return user;
    }

    private void setupGenderPicker() {
        genderOptions = new ArrayList<>();
        // The order matters: index 0 is the female label and index 1 the male label.
        // setSelectOptions(0) preselects the first one.
        genderOptions.add("女");
        genderOptions.add("男");
        genderPicker = new OptionsPopupWindow(getActivity());
        genderPicker.setPicker(genderOptions);
        genderPicker.setSelectOptions(0);
        genderPicker.setOnoptionsSelectListener(new GenderSelectListener(this));
    }

    private void setupAddressPicker() {
        addressPicker = new AddressPicker(this);
        addressPicker.setOnOptionsSelectChangedListener(new AddressSelectListener(this));
    }

    /**
     * Rows are added in the order avatar, nickname, gender, region, signature, so their indexes 0
     * to 4 are the case values in onClick. Reordering these calls without changing that switch
     * would open the wrong editor.
     */
    private void setupItems() {
        nicknameItem = new UserProfileItemView(getActivity());
        nicknameItem.getTvTitle().setText("昵称");
        nicknameText = nicknameItem.getTvContent();
        regionItem = new UserProfileItemView(getActivity());
        regionItem.getTvTitle().setText("地区");
        regionText = regionItem.getTvContent();
        genderItem = new UserProfileItemView(getActivity());
        genderItem.getTvTitle().setText("性别");
        genderText = genderItem.getTvContent();
        avatarItem = new UserProfileItemImageView(getActivity());
        avatarItem.getTvTitle().setText("头像");
        avatarView = avatarItem.getIvAvatar();
        signItem = new UserProfileItemView(getActivity());
        signItem.getTvTitle().setText("签名");
        signText = signItem.getTvContent();

        tableView.addViewItem(new ViewItem(avatarItem));
        tableView.addViewItem(new ViewItem(nicknameItem));
        tableView.addViewItem(new ViewItem(genderItem));
        tableView.addViewItem(new ViewItem(regionItem));
        tableView.addViewItem(new ViewItem(signItem));
        // commit is called after every row has been added, so the table is built from the complete
        // list.
        tableView.commit();
        if (isSelf) {
            tableView.setClickListener(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_profile;
    }

    @Override
    protected String getUploadUrl() {
        // Endpoint that receives the cropped avatar. It is sent with the fields from
        // getUploadParams.
        return "http://203.0.113.10:8080/app/user/headImg/modify";
    }

    @Override
    protected void onUploadSuccess(String response, Bitmap image) {
        Log.d("uploadSuccess", response);
        // Expects the response to be a BaseResult whose data field is itself a user JSON. Only the
        // header image URL is copied into currentUser; all other returned fields are ignored.
        BaseResult baseResult = JSON.parseObject(response, BaseResult.class);
        User user = JSON.parseObject(baseResult.getData(), User.class);
        currentUser.setUserHeaderImg(user.getUserHeaderImg());
        userManager.editUser(currentUser);
        // Shows the locally cropped bitmap directly instead of reloading it from the returned URL.
        avatarView.setImageBitmap(image);
    }

    @Override
    protected HashMap<String, String> getUploadParams() {
        // Holds only userId, filled in bindUser. For example, user id 42 is sent as the string
        // "42".
        return uploadParams;
    }

    @Override
    protected HashMap<String, File> getUploadFiles() {
        return null;
    }


    @Override
    protected int getCropSize() {
        return 100;
    }


    @Override
    public void onClick(int index) {
        // Closes any open picker first, so tapping another row never leaves a popup open over a
        // new editor.
        dismissPopups();
        Bundle bundle = new Bundle();
        // Every case gets the current user as JSON, even the picker cases that never send the
        // bundle.
        bundle.putString("user", JSON.toJSONString(currentUser));
        switch (index) {
            case 0:
                showPhotoChoiceDialog();
                break;
            case 1:
                bundle.putString("eidt_title", "昵称");
                bundle.putString("edit_conent", nicknameText.getText().toString());
                ActivityNavigator.startActivityForResult(getActivity(), EditTextActivity.class, bundle,
                        10000);
                break;
            case 2:
                genderPicker.showAtLocation(genderText, Gravity.BOTTOM, 0, 0);
                break;
            case 3:
                addressPicker.showAtLocation(regionText, Gravity.BOTTOM, 0, 0);
                break;
            case 4:
                bundle.putString("eidt_title", "签名");
                bundle.putString("edit_conent", signText.getText().toString());
                ActivityNavigator.startActivityForResult(getActivity(), EditTextActivity.class, bundle,
                        10001);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit leaves both the text and currentUser unchanged. Accepted text is copied
        // from the TextView back into currentUser so the two stay equal.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10000:
                    nicknameText.setText(data.getExtras().getString("edit_conent"));
                    currentUser.setUserAlias(nicknameText.getText().toString());
                    break;
                case 10001:
                    signText.setText(data.getExtras().getString("edit_conent"));
                    currentUser.setUserSign(signText.getText().toString());
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open picker first. Only when nothing was showing does the activity
        // finish.
        if (!dismissPopups()) super.onBackPressed();
    }

    private boolean dismissPopups() {
        // Both pickers exist only in self mode, so a read-only screen always reports that nothing
        // was dismissed.
        if (addressPicker == null || genderPicker == null) return false;
        boolean dismissed = false;
        if (addressPicker.isShowing()) {
            addressPicker.dismiss();
            dismissed = true;
        }
        if (genderPicker.isShowing()) {
            genderPicker.dismiss();
            dismissed = true;
        }
        return dismissed;
    }

    private void bindUser(User user) {
        // A fresh map is built on every bind, so the upload parameters always belong to the user
        // who is bound now.
        uploadParams = new HashMap<>();
        uploadParams.put("userId", user.getUserId() + "");
        currentUser = user;
        nicknameText.setText(user.getUserAlias());
        regionText.setText(user.getUserAddress());
        // Any value above zero shows the male label. Zero or a negative value shows the female
        // label.
        genderText.setText(user.getUserSex() > 0 ? "男" : "女");
        signText.setText(user.getUserSign());
        // The avatar is only replaced when a non-empty URL exists, so an empty value keeps
        // whatever the view already shows.
        if (!TextUtils.isEmpty(user.getUserHeaderImg())) {
            avatarView.setImageURI(Uri.parse(user.getUserHeaderImg()));
        }
    }

    @Override
    public void onEditSuccess() {
        // Runs after a save succeeds, so App's copy is only updated once the server has accepted
        // the change.
        App.getInstance().updateUser(currentUser);
    }

    @Override
    public void onSuccess(List<User> data) {
        // Only the first element is read, so the list must hold at least one user. A non-empty
        // address means the region picker made the change. Otherwise the change is treated as a
        // gender edit. For example, a result with address "X" updates only the region, and its sex
        // value is ignored.
        User user = data.get(0);
        String region = user.getUserAddress();
        if (!TextUtils.isEmpty(region)) {
            regionText.setText(region);
            currentUser.setUserAddress(region);
        } else {
            genderText.setText(user.getUserSex() > 0 ? "男" : "女");
            currentUser.setUserSex(user.getUserSex());
        }
        // Both branches save the whole currentUser, including any nickname or signature edits made
        // earlier.
        userManager.editUser(currentUser);
    }

    @Override
    public void onError(int code, String msg) {
    }
}
