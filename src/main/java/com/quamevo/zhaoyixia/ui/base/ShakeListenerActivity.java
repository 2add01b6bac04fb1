/*
 * Activity base that runs a ShakeDetector on the system sensor service and forwards each detected
 * shake from hearShake to the subclass's onShake. Detection is started in onCreate and on every
 * onResume, and stopped in onPause.
 */
package com.quamevo.zhaoyixia.ui.base;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Bundle;

import com.quamevo.zhaoyixia.util.ShakeDetector;

public abstract class ShakeListenerActivity extends BaseActivity implements ShakeDetector.ShakeListener{
    SensorManager sensorManager;
    ShakeDetector shakeDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        shakeDetector = new ShakeDetector(this);
        shakeDetector.start(sensorManager);
    }

    @Override
    public void hearShake() {
        onShake();
    }

    @Override
    protected void onResume() {
        super.onResume();
        shakeDetector.start(sensorManager);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here keeps the detector from listening while the activity is paused; onResume
        // starts it again.
        shakeDetector.stop();
    }

    protected abstract void onShake();



}
