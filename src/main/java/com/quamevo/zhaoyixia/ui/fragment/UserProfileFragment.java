/*
 * Shows and edits the logged-in user's profile as a five-row table of avatar, nickname, area,
 * gender and signature. The rows are built after inflation and filled from App's current user.
 * Tapping a row opens a photo dialog, a text-edit screen or a bottom picker. The area and gender
 * pickers post changes through requestClient, whose reply returns to onSuccess here, and avatar
 * uploads come back through the crop-and-upload base class. Confirmed changes are written into the
 * shared user object and passed to userEditor, which is built with this fragment as its
 * OnEditSuccessListener. onEditSuccess then hands the user to App.updateUser.
 */
package com.quamevo.zhaoyixia.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.quamevo.zhaoyixia.ui.base.BaseActivity;
import com.quamevo.zhaoyixia.ui.base.CropAndUploadFragment;
import com.quamevo.zhaoyixia.ui.common.EditTextActivity;
import com.quamevo.zhaoyixia.ui.views.UserProfileItemImageView;
import com.quamevo.zhaoyixia.ui.views.UserProfileItemView;
import com.quamevo.zhaoyixia.util.ActivityNavigator;
import com.quamevo.zhaoyixia.widget.AddressPicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserProfileFragment extends CropAndUploadFragment implements UITableView.ClickListener, OnEditSuccessListener, ListCallback<User> {

    /**
     * table view
     */
    @Bind(R.id.ui_table_view1)
    UITableView tableView;

    /**
     * 头像
     */
    UserProfileItemImageView avatarItem;
    /**
     * 头像图片
     */
    SimpleDraweeView avatarView;
    /**
     * 修改昵称
     */
    UserProfileItemView aliasItem;
    /**
     * Content views taken from the row views in initProfileItems; they show the current values and
     * also serve as anchors for the pickers.
     */
    TextView aliasText;
    /**
     * 修改地区
     */
    UserProfileItemView areaItem;
    TextView areaText;
    /**
     * 修改性别
     */
    UserProfileItemView sexItem;
    TextView sexText;
    /**
     * 修改签名
     */
    UserProfileItemView signItem;
    TextView signText;

    /**
     * 地区和性别选择器
     */
    AddressPicker addressPicker;
    OptionsPopupWindow genderPicker;
    /**
     * Picker rows. The selected index is sent as userSex, so the order must stay 男 then 女.
     */
    private ArrayList<String> genderList;

    /**
     * 网络请求相关
     */
    UserEditPresenter userEditor;
    /**
     * Posts area and gender changes; because this fragment is its result listener, replies arrive
     * in onSuccess and onError below.
     */
    NetworkHelper<User> requestClient;
    // 用于上传头像
    HashMap<String, String> params;

    /**
     * 当前用户模型
     */
    User user;

    @Override
    protected View innerCreaetView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_user_profile, container, false);
    }

    @Override
    protected void afterInflater() {
        super.afterInflater();
        // Order matters here: the rows must exist before fillUserInfo writes into their text
        // views, and both pickers must exist before onClick or dismissPopups touches them.
        initProfileItems();
        initAddressPicker();
        initGenderPicker();
        fillUserInfo(App.getInstance().getCurrentUser());

        userEditor = new UserEditPresenter(this);
        // The cast requires the host activity to be a BaseActivity.
        requestClient = new NetworkHelper<User>((BaseActivity) getActivity(), User.class);
        requestClient.setResultDataListener(this);
    }

    /**
     * 设置修改性别选择器
     */
    private void initGenderPicker() {
        genderList = new ArrayList<String>();
        genderList.add("男");
        genderList.add("女");
        genderPicker = new OptionsPopupWindow(getActivity());
        genderPicker.setPicker(genderList);
        // Row 0 (男) is preselected whatever the user's current gender is.
        genderPicker.setSelectOptions(0);
        genderPicker.setOnoptionsSelectListener(new GenderSelectListener(this));
    }

    /**
     * 设置修改地区选择器
     */
    private void initAddressPicker() {
        addressPicker = new AddressPicker(getActivity());
        addressPicker.setOnOptionsSelectChangedListener(new AddressSelectListener(this));
    }

    /**
     * Builds the rows and adds them in the order that onClick's index switch relies on: 0 avatar,
     * 1 nickname, 2 area, 3 gender, 4 signature.
     */
    private void initProfileItems() {
        aliasItem = new UserProfileItemView(getActivity());
        aliasItem.getTvTitle().setText("昵称");
        aliasText = aliasItem.getTvContent();

        areaItem = new UserProfileItemView(getActivity());
        areaItem.getTvTitle().setText("地区");
        areaText = areaItem.getTvContent();

        sexItem = new UserProfileItemView(getActivity());
        sexItem.getTvTitle().setText("性别");
        sexText = sexItem.getTvContent();

        avatarItem = new UserProfileItemImageView(getActivity());
        avatarItem.getTvTitle().setText("头像");
        avatarView = avatarItem.getIvAvatar();

        signItem = new UserProfileItemView(getActivity());
        signItem.getTvTitle().setText("签名");
        signText = signItem.getTvContent();

        tableView.addViewItem(new ViewItem(avatarItem));
        tableView.addViewItem(new ViewItem(aliasItem));
        tableView.addViewItem(new ViewItem(areaItem));
        tableView.addViewItem(new ViewItem(sexItem));
        tableView.addViewItem(new ViewItem(signItem));

        tableView.commit();
        tableView.setClickListener(this);
    }

    @Override
    protected String getUploadUrl() {
        return "http://203.0.113.1:8080/zhaoyixia/user/headImg/modify";
    }

    /**
     * The response is parsed as a BaseResult whose data holds User JSON. Only the header image URL
     * is copied from it into the current user before the user goes to userEditor, and the avatar
     * shows the cropped bitmap instead of loading the new URL.
     */
    @Override
    protected void onUploadSuccess(String responseStr, Bitmap bitmap) {
        Log.d("uploadSuccess", responseStr);
        BaseResult result = JSON.parseObject(responseStr, BaseResult.class);
        User tempUser = JSON.parseObject(result.getData(), User.class);
        user.setUserHeaderImg(tempUser.getUserHeaderImg());
        userEditor.editUser(user);
        avatarView.setImageBitmap(bitmap);
    }

    @Override
    protected HashMap<String, String> getUploadParams() {
        return params;
    }

    /**
     * table click listener
     */
    @Override
    public void onClick(int index) {
        // Any open picker is closed first, so a second popup never opens on top of the first.
        dismissPopups();
        Bundle bundle = new Bundle();
        // The current user is serialised into the bundle on every tap, even for rows that open no
        // activity.
        bundle.putString("user", JSON.toJSONString(user));
        switch (index) {
            case 0:
                // 更换头像
                showPhotoChoiceDialog();
                break;
            case 1:
                // 更改昵称
                bundle.putString("eidt_title", "昵称");
                bundle.putString("edit_conent", aliasText.getText().toString());
                // Request code 10000 marks a nickname edit and 10001 marks a signature edit, and
                // onActivityResult uses the code to choose which row to update. The extras are
                // written under the keys eidt_title and edit_conent, and the reply is read back
                // from edit_conent.
                ActivityNavigator.startActivityForResult(getActivity(), EditTextActivity.class, bundle, 10000);
                break;
            case 2:
                // 更改地址
                addressPicker.showAtLocation(areaText, Gravity.BOTTOM, 0, 0);
                break;
            case 3:
                // 更改性别
                genderPicker.showAtLocation(sexText, Gravity.BOTTOM, 0, 0);
                break;
            case 4:
                // 更新签名
                bundle.putString("eidt_title", "签名");
                bundle.putString("edit_conent", signText.getText().toString());
                ActivityNavigator.startActivityForResult(getActivity(), EditTextActivity.class, bundle, 10001);
                break;
        }
    }

    /**
     * 回调结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and unknown request codes leave both rows unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10000:
                    aliasText.setText(data.getExtras().getString("edit_conent"));
                    break;
                case 10001:
                    signText.setText(data.getExtras().getString("edit_conent"));
                    break;
            }
        }
    }

    /**
     * 清理弹起框
     *
     * @return 之前是否有弹起
     */
    private boolean dismissPopups() {
        // Both pickers are always checked, so a true result means at least one of them was open.
        boolean wasShowing = false;
        if (addressPicker.isShowing()) {
            addressPicker.dismiss();
            wasShowing = true;
        }
        if (genderPicker.isShowing()) {
            genderPicker.dismiss();
            wasShowing = true;
        }
        return wasShowing;
    }

    /**
     * 初始化用户信息
     */
    private void fillUserInfo(User user) {
        // params is rebuilt here because the avatar upload reads it; the id is turned into a
        // string, so 42 becomes "42".
        params = new HashMap<>();
        params.put("userId", user.getUserId() + "");

        this.user = user;
        aliasText.setText(user.getUserAlias());
        areaText.setText(user.getUserAddress());
        // userSex 0 shows 男 and any other value shows 女.
        sexText.setText(user.getUserSex() == 0 ? "男" : "女");
        signText.setText(user.getUserSign());
        // An empty or null image URL leaves the avatar view as it was.
        if (!TextUtils.isEmpty(user.getUserHeaderImg()))
            avatarView.setImageURI(Uri.parse(user.getUserHeaderImg()));
    }

    /**
     * 回调结果
     */
    @Override
    public void onEditSuccess() {
        // The user object already carries the change by the time this runs, because onSuccess and
        // onUploadSuccess write into it before calling userEditor.
        App.getInstance().updateUser(user);
    }

    /******************** callback ********************/
    @Override
    public void onSuccess(List<User> userList) {
        // Only the first user in the list is read, so the list must not be empty. A non-empty
        // address marks the reply as an area change, and anything else is treated as a gender
        // change. A reply carrying both an address and a gender therefore only updates the area.
        User tempUser = userList.get(0);
        String address = tempUser.getUserAddress();
        if (!TextUtils.isEmpty(address)) {
            areaText.setText(address);
            user.setUserAddress(address);
        } else {
            // 更新成功
            sexText.setText(tempUser.getUserSex() == 0 ? "男" : "女");
            user.setUserSex(tempUser.getUserSex());
        }
        // In both cases the merged user is then passed to userEditor.
        userEditor.editUser(user);
    }

    /**
     * A failed request changes neither the row text nor the user object.
     */
    @Override
    public void onError(int errorTypeCode, String errorMessage) {

    }
}
