/*
 * Looks up a user by id in the local database, and get(0) throws IndexOutOfBoundsException when no
 * row matches.
 */
package com.quamevo.zhaoyixia.db;

import com.quamevo.zhaoyixia.bean.dao.User;
import com.quamevo.zhaoyixia.bean.dao.UserDao;

public class UserDbReader extends DaoAccessBase implements UserReader {
    @Override
    public User getUser(long userId) {
        return getDaoSession().getUserDao().queryBuilder()
                .where(UserDao.Properties.UserId.eq(userId)).list().get(0);
    }
}
