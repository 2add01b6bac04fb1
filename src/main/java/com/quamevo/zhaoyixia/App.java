/*
 * Starts the app's process-wide services once per process and exposes itself through a static
 * instance so other code can reach database sessions, the current user and location values.
 * Android calls attachBaseContext before onCreate. onCreate sets up Fresco and the map SDK, starts
 * the location helper, publishes instance and then sets up notifications. getSession and
 * getNewSession read instance, so they only work after onCreate has run. The current user, the
 * coordinates, the last location and the channel id are static fields, shared by every caller.
 */
package com.quamevo.zhaoyixia;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.quamevo.zhaoyixia.bean.dao.DaoSession;
import com.quamevo.zhaoyixia.bean.dao.User;
import com.quamevo.zhaoyixia.prefs.SessionManager;
import com.quamevo.zhaoyixia.widget.LocationHelper;
import com.quamevo.zhaoyixia.widget.notification.NotificationHelper;

public class App extends Application {

    private static final String TAG = App.class.getSimpleName();

    public LocationHelper locationHelper;

    private SessionManager sessionManager = new SessionManager();
    /**
     * Static, so updateUser and getCurrentUser share one value even though they are instance
     * methods.
     */
    private static User currentUser;
    /**
     * Both start at 0 and nothing in this class writes them, so readers see 0 until other code
     * sets them.
     */
    public static double latitude = 0;
    public static double longitude = 0;
    public static BDLocation lastLocation;
    public static String channelId;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate, lets classes held in secondary dex files load
        // when onCreate first uses them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Fresco and the map SDK are initialized before the location helper starts and before any
        // view can use them. Resized pictures are downsampled while decoding, not transcoded.
        Fresco.initialize(getApplicationContext(), ImagePipelineConfig.newBuilder(getApplicationContext())
                .setDownsampleEnabled(true).build());
        SDKInitializer.initialize(getApplicationContext());

        locationHelper = new LocationHelper(getApplicationContext());
        locationHelper.start();
        instance = this;
        NotificationHelper.initialize(this);

    }


    /**
     * Passes true to SessionManager.getSession, while getSession passes false; both throw
     * NullPointerException if called before onCreate assigns instance.
     */
    public static DaoSession getNewSession(){
        return instance.sessionManager.getSession(true);
    }

    public static DaoSession getSession(){
        return instance.sessionManager.getSession(false);
    }

    public void updateUser(User user){
        currentUser = user;
    }
    public User getCurrentUser(){
        return currentUser;
    }

    /**
     * 单例模式实例
     */
    public static App instance = null;

    /**
     * 获取单例实例
     *
     * @return app实例
     */
    public static App getInstance() {
        return instance;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

}
