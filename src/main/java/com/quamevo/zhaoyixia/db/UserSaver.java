/*
 * Declares saving a user, and UserDbSaver also marks it current.
 */
package com.quamevo.zhaoyixia.db;

import com.quamevo.zhaoyixia.bean.dao.User;

public interface UserSaver {
    void saveUser(User user);
}
