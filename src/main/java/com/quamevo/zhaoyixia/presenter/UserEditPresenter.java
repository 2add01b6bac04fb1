/*
 * Updates a user record through a UserUpdater on an AsyncTask background thread, then calls
 * onEditSuccess on the main thread.
 */
package com.quamevo.zhaoyixia.presenter;

import android.os.AsyncTask;

import com.quamevo.zhaoyixia.bean.dao.User;
import com.quamevo.zhaoyixia.callback.OnEditSuccessListener;
import com.quamevo.zhaoyixia.db.UserDbUpdater;
import com.quamevo.zhaoyixia.db.UserUpdater;

public class UserEditPresenter {
    /**
     * Held by a strong reference, so the listener stays reachable until the task finishes and
     * onEditSuccess is called with no null check.
     */
    OnEditSuccessListener view;
    UserUpdater repository;

    public UserEditPresenter(OnEditSuccessListener view) {
        this.view = view;
        repository = new UserDbUpdater();
    }

    public void editUser(User user){
        new EditUserTask().execute(user);
    }

    class EditUserTask extends AsyncTask<User, Void, Void> {

        @Override
        protected Void doInBackground(User... params) {
            repository.updateUser(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            view.onEditSuccess();
        }
    }
}
