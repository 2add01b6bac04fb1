/*
 * Opens one writable database through a DaoMaster on first use, then keeps a DaoSession and hands
 * back that cached session unless the caller asks for a fresh one.
 */
package com.quamevo.zhaoyixia.prefs;

import com.quamevo.zhaoyixia.App;
import com.quamevo.zhaoyixia.bean.dao.DaoMaster;
import com.quamevo.zhaoyixia.bean.dao.DaoSession;

/**
 * 打开数据库并缓存 DaoSession
 */
public class SessionManager {
    private DaoMaster daoMaster;
    private DaoSession session;

    public DaoSession getSession(boolean newSession) {
        if (daoMaster == null) {
            daoMaster = new DaoMaster(new DaoMaster.DevOpenHelper(App.getInstance(), "zhaoyixia-db", null)
                    .getWritableDatabase());
        }
        // Passing true replaces the cached session, so later calls with false get the new one.
        if (newSession || session == null) {
            session = daoMaster.newSession();
        }
        return session;
    }
}
