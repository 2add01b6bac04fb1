/*
 * Runs notification reads and writes against a NotificationStore off the main thread and reports
 * results to a NotificationCallback. Each public method except deleteNotification starts a fresh
 * AsyncTask. The task's doInBackground calls the store, and its onPostExecute hands the result to
 * the callback on the main thread. deleteNotification instead calls the store directly on the
 * caller's thread. The callback is held weakly and is checked before each delivery, so a screen
 * that has gone away gets no result.
 */
package com.quamevo.zhaoyixia.presenter;

import android.os.AsyncTask;

import com.quamevo.zhaoyixia.bean.dao.Notification;
import com.quamevo.zhaoyixia.callback.NotificationCallback;
import com.quamevo.zhaoyixia.db.NotificationDbStore;
import com.quamevo.zhaoyixia.db.NotificationStore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NotificationPresenter {

    /**
     * Weak so that a running task does not keep the screen reachable. Each task reads it only
     * after the background work has finished.
     */
    WeakReference<NotificationCallback> viewRef;
    NotificationStore repository;

    public NotificationPresenter(NotificationCallback view) {
        this.viewRef = new WeakReference<NotificationCallback>(view);
        // Every task shares this one store instance, which is created here, so the store type is
        // fixed at construction.
        repository = new NotificationDbStore();
    }

    public void updateNotification(Notification notification){
        new UpdateNotificationTask().execute(notification);
    }

    /**
     * Unlike the other operations, this runs synchronously on the calling thread and sends no
     * callback.
     */
    public void deleteNotification(Notification notification){
        repository.deleteNotification(notification);
    }

    /**
     * Wraps the item in a one-element list, so single and batch inserts share
     * InsertNotificationTask and both report onInsertSuccess with a list.
     */
    public void insertNotification(Notification notification){
        List<Notification> list = new ArrayList<>();
        list.add(notification);
        insertNotification(list);
    }

    public void insertNotification(List<Notification> list){
        new InsertNotificationTask().execute(list);
    }

    public void queryLastNotificationId(long userId){
        // The id arrives boxed as the task's single Long parameter, and the task reads only
        // params[0].
        new QueryLastIdTask().execute(userId);
    }

    public void queryNotifications(long userId){
        new QueryListTask().execute(userId);
    }

    /**
     * Unread results come back through the same onQuerySuccess as queryNotifications, so a screen
     * that issues both cannot tell from the callback which query answered.
     */
    public void queryNotificationsNotRead(long userId){
        new QueryUnreadTask().execute(userId);
    }


    /**
     * Stores one notification in the background and echoes that same object back to
     * onUpdateSuccess. Only the first argument is used.
     */
    class UpdateNotificationTask extends AsyncTask<Notification, Void, Notification> {

        @Override
        protected Notification doInBackground(Notification... params) {
            return updateInBackground(params);
        }

        @Override
        protected void onPostExecute(Notification notification) {
            onUpdateSucceeded(notification);
        }

        protected Notification updateInBackground(Notification... notifications){
            repository.updateNotification(notifications[0]);
            return notifications[0];
        }

        /**
         * Runs on the main thread, reached from onPostExecute. It invokes the base onPostExecute
         * itself because the override delegates all its work here.
         */
        protected void onUpdateSucceeded(Notification notification){
            super.onPostExecute(notification);
            NotificationCallback view = viewRef.get();
            // The screen may have been collected while the task ran.
            if (view != null) view.onUpdateSuccess(notification);
        }
    }

    /**
     * Inserts params[0] as one batch and returns the same list, so the callback sees exactly what
     * was submitted.
     */
    class InsertNotificationTask extends AsyncTask<List<Notification>, Void, List<Notification>>{

        @Override
        protected List<Notification> doInBackground(List<Notification>... params) {
            return insertInBackground(params);
        }

        @Override
        protected void onPostExecute(List<Notification> notifications) {
            onInsertSucceeded(notifications);
        }

        protected List<Notification> insertInBackground(List<Notification>... params){
            repository.insertNotification(params[0]);
            return params[0];
        }

        protected void onInsertSucceeded(List<Notification> notifications) {
            super.onPostExecute(notifications);
            NotificationCallback view = viewRef.get();
            // The screen may have been collected while the task ran.
            if (view != null) view.onInsertSuccess(notifications);
        }
    }

    /**
     * Fetches a single Long from the store for the given user and passes it unchanged to
     * onQueryLastNotificationIdSuccess.
     */
    class QueryLastIdTask extends AsyncTask<Long, Void, Long> {

        @Override
        protected Long doInBackground(Long... params) {
            return queryInBackground(params);
        }

        @Override
        protected void onPostExecute(Long lastId) {
            onQuerySucceeded(lastId);
        }

        protected Long queryInBackground(Long... params){
            return repository.queryLastNotificationId(params[0]);
        }

        protected void onQuerySucceeded(Long lastId){
            super.onPostExecute(lastId);
            NotificationCallback view = viewRef.get();
            // The screen may have been collected while the task ran.
            if (view != null) view.onQueryLastNotificationIdSuccess(lastId);
        }
    }


    /**
     * Loads every notification the store returns for the user id and passes that list to the
     * callback as is.
     */
    class QueryListTask extends AsyncTask<Long, Void, List<Notification>>{

        @Override
        protected List<Notification> doInBackground(Long... params) {
            return queryInBackground(params);
        }

        @Override
        protected void onPostExecute(List<Notification> notifications) {
            onQuerySucceeded(notifications);
        }

        protected List<Notification> queryInBackground(Long... params){
            return repository.queryListNotification(params[0]);
        }

        protected void onQuerySucceeded(List<Notification> notifications) {
            super.onPostExecute(notifications);
            NotificationCallback view = viewRef.get();
            // The screen may have been collected while the task ran.
            if (view != null) view.onQuerySuccess(notifications);
        }
    }

    /**
     * Same flow as QueryListTask, but it asks the store for the unread subset.
     */
    class QueryUnreadTask extends AsyncTask<Long, Void, List<Notification>>{

        @Override
        protected List<Notification> doInBackground(Long... params) {
            return queryInBackground(params);
        }

        @Override
        protected void onPostExecute(List<Notification> notifications) {
            onQuerySucceeded(notifications);
        }

        protected List<Notification> queryInBackground(Long... params){
            return repository.queryListNotificationsNotReaded(params[0]);
        }

        protected void onQuerySucceeded(List<Notification> notifications) {
            super.onPostExecute(notifications);
            NotificationCallback view = viewRef.get();
            // The screen may have been collected while the task ran.
            if (view != null) view.onQuerySuccess(notifications);
        }
    }

}
