/*
 * Writes the user's fields to its existing database row through the shared DaoSession.
 */
package com.quamevo.zhaoyixia.db;

import com.quamevo.zhaoyixia.bean.dao.User;

public class UserDbUpdater extends DaoAccessBase implements UserUpdater {
    @Override
    public void updateUser(User user) {
        getDaoSession().getUserDao().update(user);
    }
}
