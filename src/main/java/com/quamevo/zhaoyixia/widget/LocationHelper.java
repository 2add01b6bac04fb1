/*
 * Wraps a Baidu LocationClient configured with GPS and bd09ll coordinates, and registers itself as
 * the client's listener. Each fix is stored in App's static fields and then posted on the default
 * EventBus, so subscribers that read App see the values already updated.
 */
package com.quamevo.zhaoyixia.widget;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.quamevo.zhaoyixia.App;
import com.quamevo.zhaoyixia.model.GeoPoint;

import de.greenrobot.event.EventBus;

/**
 * 定位: 每次定位结果写入 App 的经纬度并通过 EventBus 发出 GeoPoint
 */
public class LocationHelper implements BDLocationListener {
    private final LocationClient client;

    public LocationHelper(Context context) {
        client = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Results come in bd09ll coordinates, so App.latitude and App.longitude hold values in
        // that system.
        option.setCoorType("bd09ll");
        client.setLocOption(option);
        client.registerLocationListener(this);
    }

    public void start() {
        client.start();
    }

    public void requestLocation() {
        client.requestLocation();
    }

    /**
     * 未启动时先启动再请求定位
     */
    public void requestStartLocation() {
        client.start();
        client.requestLocation();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null result leaves the previously stored location untouched and posts nothing.
        if (location == null) return;
        App.lastLocation = location;
        App.latitude = location.getLatitude();
        App.longitude = location.getLongitude();
        // GeoPoint takes longitude first, then latitude.
        EventBus.getDefault().post(new GeoPoint(location.getLongitude(), location.getLatitude()));
    }
}
