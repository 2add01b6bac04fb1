/*
 * Sends an address picked in UserProfileFragment's address picker to the server as a profile
 * change, through that fragment's request client.
 */
package com.quamevo.zhaoyixia.ui.fragment;

import com.alibaba.fastjson.JSON;
import com.quamevo.zhaoyixia.bean.dao.User;
import com.quamevo.zhaoyixia.prefs.AppPreferences;
import com.quamevo.zhaoyixia.widget.AddressPicker;

/**
 * 参见接口 AddressPicker.AddressPickerListener
 */
class AddressSelectListener implements AddressPicker.AddressPickerListener {
    final UserProfileFragment fragment;

    AddressSelectListener(UserProfileFragment userProfileFragment) {
        this.fragment = userProfileFragment;
    }

    @Override
    public void onOptionsSelect(String address) {
        // This fresh User gets only the logged-in user's id and the new address, and the server's
        // reply comes back to UserProfileFragment.onSuccess.
        User tempUser = new User();
        tempUser.setUserId(AppPreferences.getInstance().getCurrentLoginUserId());
        tempUser.setUserAddress(address);

        fragment.requestClient.sendPOSTRequest("http://203.0.113.1:8080/zhaoyixia/user/modify", JSON.toJSONString(tempUser));
    }
}
