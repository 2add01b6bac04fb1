/*
 * Sends a profile update when a gender is picked: only option1, the index from the first wheel, is
 * used as the sex value. It is set on a User holding the logged-in id and posted as JSON through
 * the activity's request task.
 */
package com.quamevo.zhaoyixia.ui.activity;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPopupWindow;
import com.quamevo.zhaoyixia.bean.dao.User;
import com.quamevo.zhaoyixia.prefs.AppPreferences;

class GenderSelectListener implements OptionsPopupWindow.OnOptionsSelectListener {

    final UserProfileActivity activity;

    GenderSelectListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(int option1, int option2, int option3) {
        User user = new User();
        user.setUserId(AppPreferences.getInstance().getCurrentLoginUserId());
        user.setUserSex(option1);
        activity.requestTask.sendPOSTRequest("http://203.0.113.10:8080/zhaoyixia/user/modify", JSON.toJSONString(user));

    }
}
