/*
 * Applies a user-info response to the fragment: the first User in the list goes to the fragment's
 * userEditor and is then shown. Errors are ignored.
 */
package com.quamevo.zhaoyixia.ui.fragment;

import com.quamevo.zhaoyixia.bean.dao.User;
import com.quamevo.zhaoyixia.network.callback.ListCallback;

import java.util.List;

class UserInfoCallback implements ListCallback<User> {

    final UserCenterFragment fragment;

    UserInfoCallback(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<User> list) {

        // An empty list or a null first entry changes nothing, and entries after the first are
        // never read.
        if (list.size() > 0) {
            User user = list.get(0);
            if (user != null) {
                fragment.userEditor.editUser(user);
                fragment.showUserView(user);
            }
        }
    }

    @Override
    public void onError(int code, String msg) {

    }

}
