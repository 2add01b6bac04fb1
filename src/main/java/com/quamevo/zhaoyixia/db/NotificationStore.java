/*
 * Declares local storage for notifications: inserting one or many, updating, listing all or unread
 * ones for a user, finding the latest message id, and deleting.
 */
package com.quamevo.zhaoyixia.db;

import com.quamevo.zhaoyixia.bean.dao.Notification;

import java.util.List;

public interface NotificationStore {
    void insertNotification(Notification notification);

    void insertNotification(List<Notification> notifications);

    void updateNotification(Notification notification);

    List<Notification> queryListNotification(long userId);

    List<Notification> queryListNotificationsNotReaded(long userId);

    long queryLastNotificationId(long userId);

    void deleteNotification(Notification notification);

}
