/*
 * Saves a user through a UserSaver on an AsyncTask background thread and then tells the listener,
 * on the main thread, that the save finished. The listener is held weakly, so a screen that has
 * gone away receives nothing.
 */
package com.quamevo.zhaoyixia.presenter;

import android.os.AsyncTask;

import com.quamevo.zhaoyixia.bean.dao.User;
import com.quamevo.zhaoyixia.callback.OnSaveUserDataSuccessListener;
import com.quamevo.zhaoyixia.db.UserDbSaver;
import com.quamevo.zhaoyixia.db.UserSaver;

import java.lang.ref.WeakReference;

public class UserSavePresenter {

    WeakReference<OnSaveUserDataSuccessListener> viewRef;
    UserSaver repository;

    public UserSavePresenter(OnSaveUserDataSuccessListener view) {
        viewRef = new WeakReference<>(view);
        repository = new UserDbSaver();
    }

    public void saveUser(User user) {
        new SaveUserTask().execute(user);

    }

    /**
     * Reads params[0] only and returns no result, so success is signalled with no payload.
     */
    public class SaveUserTask extends AsyncTask<User, Void, Void> {

        @Override
        protected Void doInBackground(User... params) {
            repository.saveUser(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void user) {
            super.onPostExecute(user);
            OnSaveUserDataSuccessListener view = viewRef.get();
            // The screen may have been collected while the save ran.
            if (view != null) view.onSaveUserDataSuccess();
        }
    }


}
