/*
 * Declares reading one user by id, which UserDbReader implements.
 */
package com.quamevo.zhaoyixia.db;

import com.quamevo.zhaoyixia.bean.dao.User;

public interface UserReader {

    User getUser(long userId);
}
