/*
 * Loads the currently logged-in user in the background and passes the result to a weakly held
 * UserViewCallback on the main thread. The user id is read from AppPreferences each time
 * ShowUserView is called.
 */
package com.quamevo.zhaoyixia.presenter;

import android.os.AsyncTask;

import com.quamevo.zhaoyixia.bean.dao.User;
import com.quamevo.zhaoyixia.callback.UserViewCallback;
import com.quamevo.zhaoyixia.db.UserDbReader;
import com.quamevo.zhaoyixia.db.UserReader;
import com.quamevo.zhaoyixia.prefs.AppPreferences;

import java.lang.ref.WeakReference;

public class UserViewPresenter {
    WeakReference<UserViewCallback> viewRef;
    UserReader repository;

    public UserViewPresenter(UserViewCallback view) {
        this.viewRef = new WeakReference<UserViewCallback>(view);
        repository = new UserDbReader();
    }

    public void ShowUserView(){
        long userId = AppPreferences.getInstance().getCurrentLoginUserId();
        // An id of zero or below means no login, so no task starts and the callback is not called.
        if (userId > 0) {
            new QueryUserTask().execute(userId);
        }
    }

    class QueryUserTask extends AsyncTask<Long, Void, User> {

        @Override
        protected User doInBackground(Long... params) {
            return queryInBackground(params);
        }

        @Override
        protected void onPostExecute(User user) {
            onQuerySucceeded(user);
        }

        protected User queryInBackground(Long... params){
            return repository.getUser(params[0]);
        }

        /**
         * Delivers the reader's result unchanged. The weak reference is checked so that a
         * collected screen is skipped.
         */
        protected void onQuerySucceeded(User user) {
            super.onPostExecute(user);
            if (viewRef.get() != null)
                viewRef.get().showUserView(user);
        }
    }
}
