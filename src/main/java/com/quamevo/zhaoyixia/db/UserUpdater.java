/*
 * Declares updating a stored user, which UserDbUpdater implements.
 */
package com.quamevo.zhaoyixia.db;

import com.quamevo.zhaoyixia.bean.dao.User;

public interface UserUpdater {
    void updateUser(User user);
}
