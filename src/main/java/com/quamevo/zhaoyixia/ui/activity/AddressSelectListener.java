/*
 * Turns an address chosen in the picker into a profile update: a User holding only the logged-in
 * user's id and the new address is serialized to JSON and posted through the activity's request
 * task.
 */
package com.quamevo.zhaoyixia.ui.activity;

import com.alibaba.fastjson.JSON;
import com.quamevo.zhaoyixia.bean.dao.User;
import com.quamevo.zhaoyixia.prefs.AppPreferences;
import com.quamevo.zhaoyixia.widget.AddressPicker;

/**
 * 地址选择回调
 */
class AddressSelectListener implements AddressPicker.AddressPickerListener {

    final UserProfileActivity activity;

    AddressSelectListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(String optionsItems) {
        User user = new User();
        user.setUserId(AppPreferences.getInstance().getCurrentLoginUserId());
        user.setUserAddress(optionsItems);
        activity.requestTask.sendPOSTRequest("http://203.0.113.10:8080/zhaoyixia/user/modify", JSON.toJSONString(user));
    }
}
