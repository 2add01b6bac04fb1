package com.quamevo.zhaoyixia.callback;

import com.quamevo.zhaoyixia.bean.dao.Notification;

import java.util.List;

/**
 * 消息通知表操作回调
 */

public interface NotificationCallback {

    /**
     * 更新消息通知
     * @param notification 消息实体
     */
    void onUpdateSuccess(Notification notification);

    /**
     * 查询消息通知成功
     * @param notificationList 消息实体集合
     */
    void onQuerySuccess(List<Notification> notificationList);

    /**
     * 插入消息通知
     * @param noticeList 消息实体集合
     */
    void onInsertSuccess(List<Notification> noticeList);

    /**
     * 查询最新的消息数据缓存成功
     * @param notificationDataId 消息体数据Id
     */
    void onQueryLastNotificationIdSuccess(long notificationDataId);
}
