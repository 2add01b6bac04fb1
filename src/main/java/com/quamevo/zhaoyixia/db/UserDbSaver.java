/*
 * Inserts or replaces the user row, then records that user's id as the current one in
 * AppPreferences.
 */
package com.quamevo.zhaoyixia.db;

import com.quamevo.zhaoyixia.bean.dao.User;
import com.quamevo.zhaoyixia.prefs.AppPreferences;

public class UserDbSaver extends DaoAccessBase implements UserSaver {
    @Override
    public void saveUser(User user) {
        getDaoSession().getUserDao().insertOrReplace(user);
        AppPreferences.getInstance().setUserCurrentId(user.getUserId());
    }
}
