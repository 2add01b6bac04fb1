/*
 * Sends the gender picked in UserProfileFragment's gender picker to the server as a profile
 * change, through that fragment's request client.
 */
package com.quamevo.zhaoyixia.ui.fragment;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPopupWindow;
import com.quamevo.zhaoyixia.bean.dao.User;
import com.quamevo.zhaoyixia.prefs.AppPreferences;

/**
 * 更改性别的回调
 */
class GenderSelectListener implements OptionsPopupWindow.OnOptionsSelectListener {
    final UserProfileFragment fragment;

    GenderSelectListener(UserProfileFragment userProfileFragment) {
        fragment = userProfileFragment;
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
        // 返回的分别是三个级别的选中位置
        // 0 为 男 1 为 女
        User tempUser = new User();
        tempUser.setUserId(AppPreferences.getInstance().getCurrentLoginUserId());
        // options1 is the row index in the fragment's genderList, so 0 sends 男 and 1 sends 女, the
        // same mapping that fillUserInfo and onSuccess use for display.
        tempUser.setUserSex(options1);
        fragment.requestClient.sendPOSTRequest("http://203.0.113.1:8080/zhaoyixia/user/modify", JSON.toJSONString(tempUser));
    }
}
