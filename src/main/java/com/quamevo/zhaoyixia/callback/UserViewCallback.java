/*
 * Callback that hands a looked-up User to whoever shows it.
 */
package com.quamevo.zhaoyixia.callback;

import com.quamevo.zhaoyixia.bean.dao.User;

public interface UserViewCallback {

    /**
     * 查询用户
     * @param user
     */
    public void showUserView(User user);
}
