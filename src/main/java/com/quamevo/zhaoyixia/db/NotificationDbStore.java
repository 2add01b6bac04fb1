/*
 * Stores notifications in the local database through the NotificationDao of the shared DaoSession.
 * List reads filter by user id and hide rows whose Deleted flag is true.
 */
package com.quamevo.zhaoyixia.db;

import com.quamevo.zhaoyixia.bean.dao.Notification;
import com.quamevo.zhaoyixia.bean.dao.NotificationDao;

import java.util.List;

public class NotificationDbStore extends DaoAccessBase implements
        NotificationStore {

    @Override
    public void insertNotification(Notification notification) {
        getDaoSession().getNotificationDao().insert(notification);
    }

    @Override
    public void insertNotification(List<Notification> notifications) {
        // Runs in one transaction and replaces any row whose key already exists.
        getDaoSession().getNotificationDao().insertOrReplaceInTx(notifications);

    }

    @Override
    public void updateNotification(Notification notification) {
        // Sets Readed to 1 on every row with the argument's user id, not just on this
        // notification. Only getUserId is read from the argument.
        getDaoSession().getNotificationDao().getDatabase().execSQL(
                "UPDATE NOTIFICATION SET "
                        + NotificationDao.Properties.Readed.columnName
                        + " = 1 WHERE "
                        + NotificationDao.Properties.UserId.columnName
                        + " = \"" + notification.getUserId() + "\"");
    }

    @Override
    public List<Notification> queryListNotification(long userId) {
        return getDaoSession().getNotificationDao().queryBuilder()
                .where(NotificationDao.Properties.UserId.eq(userId))
                // 去掉已删除的
                .where(NotificationDao.Properties.Deleted.eq(false)).list();
    }

    @Override
    public List<Notification> queryListNotificationsNotReaded(long userId) {
        return getDaoSession().getNotificationDao().queryBuilder()
                .where(NotificationDao.Properties.UserId.eq(userId))
                // 去掉已删除的
                .where(NotificationDao.Properties.Deleted.eq(false))
                // 获取未读的
                .where(NotificationDao.Properties.Readed.eq(false)).list();
    }

    @Override
    public long queryLastNotificationId(long userId) {
        // Ignores the Deleted flag, so deleted notifications still count. For example, message ids
        // 3, 7 and 5 give 7.
        List<Notification> items = getDaoSession().getNotificationDao()
                .queryBuilder()
                .where(NotificationDao.Properties.UserId.eq(userId))
                .orderDesc(NotificationDao.Properties.MessageId).limit(1)
                .list();
        // Returns 0 when the user has no notifications.
        return items.size() > 0 ? items.get(0).getMessageId() : 0;
    }

    @Override
    public void deleteNotification(Notification notification) {
        // Writes the entity's current fields with update and removes no row. The list queries skip
        // it only if its Deleted flag is true.
        getDaoSession().getNotificationDao().update(notification);
    }

}
