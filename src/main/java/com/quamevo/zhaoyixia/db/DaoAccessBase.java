/*
 * Gives subclasses the app singleton and its shared DaoSession, both fetched again on each call.
 */
package com.quamevo.zhaoyixia.db;

import com.quamevo.zhaoyixia.App;
import com.quamevo.zhaoyixia.bean.dao.DaoSession;

public class DaoAccessBase {
    protected App getApp() {
        return App.getInstance();
    }

    protected DaoSession getDaoSession() {
        return App.getSession();
    }
}
