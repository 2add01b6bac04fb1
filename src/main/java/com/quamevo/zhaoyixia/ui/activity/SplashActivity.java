/*
 * Shows a randomly chosen splash image with a slow zoom, then hands off to SplashNavigateTask
 * after a fixed delay. While the splash is showing, a logged-in user (stored id not 0) is reported
 * to the server with the app's longitude and latitude. showUserView and onSuccess both pass a
 * received user to the app's updateUser. Pressing back or destroying the activity removes the
 * pending hand-off and cancels the request.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.quamevo.zhaoyixia.App;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.bean.dao.User;
import com.quamevo.zhaoyixia.callback.UserViewCallback;
import com.quamevo.zhaoyixia.network.callback.ListCallback;
import com.quamevo.zhaoyixia.network.helper.NetworkHelper;
import com.quamevo.zhaoyixia.presenter.UserViewPresenter;
import com.quamevo.zhaoyixia.prefs.AppPreferences;
import com.quamevo.zhaoyixia.ui.base.BaseActivity;

import java.util.List;
import java.util.Random;

/**
 * Splash Activity
 */
public class SplashActivity extends BaseActivity implements UserViewCallback, ListCallback<User> {

    private static final String TAG = SplashActivity.class.getSimpleName();

    NetworkHelper<User> userRequest;

    Handler handler = new Handler();

    @Bind(R.id.img_splash)
    ImageView imgSplash;
    private Runnable hideSplashTask = new SplashNavigateTask(this);
    /**
     * Three splash drawables; nextInt(length) picks an index from 0 to 2 inclusive.
     */
    private int[] splashImages = new int[]{R.drawable.splash0, R.drawable.splash2, R.drawable.splash3};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener has to be attached before reportLoginUser sends the request.
        userRequest = new NetworkHelper<>(User.class);
        userRequest.setResultDataListener(this);
        com.umeng.analytics.MobclickAgent.setDebugMode(true);
        reportLoginUser();
        handler = new Handler();
        // hideSplashTask runs after 3000 ms, so the 2000 ms zoom to 107% has already finished when
        // it fires.
        handler.postDelayed(hideSplashTask, 3000);
        int index = new Random().nextInt(splashImages.length);
        imgSplash.setImageResource(splashImages[index]);

        imgSplash.animate().setDuration(2000).scaleX(1.07f).
                scaleY(1.07f).setListener(new SplashAnimatorListener(this));

        Log.d(TAG, "index:" + index);
    }

    /**
     * 将当前登录用户信息发送到服务器
     */
    private void reportLoginUser() {
        // A stored id of 0 means nobody is logged in, so nothing is sent.
        if (getPrefStore().getCurrentLoginUserId() != 0) {
            long currentLoginUserId = AppPreferences.getInstance().getCurrentLoginUserId();
            // Path segments are id/longitude/latitude, e.g. 42/116.3/39.9 for user 42.
            userRequest.sendGETReuqest("http://203.0.113.10:8080/app/user/log/",
                    currentLoginUserId + "/" + App.getInstance().longitude + "/" + App.getInstance().latitude);

            new UserViewPresenter(this).ShowUserView();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        userRequest.cancel();
        // Removing the pending task keeps the hand-off from running after the activity is gone.
        handler.removeCallbacks(hideSplashTask);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        handler.removeCallbacks(hideSplashTask);
        userRequest.cancel();
        super.onBackPressed();
    }

    @Override
    protected void initWindow() {
        //不使用父类BaseActivity的initWindow()
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }


    @Override
    public void showUserView(User user) {
        Log.d(TAG, JSON.toJSONString(user));
        getApp().updateUser(user);
    }


    @Override
    public void onError(int code, String message) {
    }

    @Override
    public void onSuccess(List<User> objects) {
        // Only the first user in the list is used; an empty list or a null first entry leaves the
        // app's user unchanged.
        if (objects.size() > 0) {
            User user = objects.get(0);
            if (user != null) {
                App.getInstance().updateUser(user);
            }
        }

    }
}
