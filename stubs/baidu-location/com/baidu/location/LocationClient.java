// Stand-in for the Baidu Location SDK's LocationClient: a device that reports the position set by the system properties stub.location ("latitude,longitude") and stub.location.address.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Delivers fixes to the registered listeners later, on the main looper, as the real SDK calls
 * back some time after a request. start() gives a first fix and then, while the option's scan
 * span is at least 1000 ms, one fix per span until stop(). requestLocation() on a started client
 * gives one more fix. Each fix reads the system properties at the time it is delivered:
 * stub.location = "latitude,longitude" (default "22.5400,113.9300") and
 * stub.location.address (default "广东省深圳市南山区").
 */
public class LocationClient {

    private static final String DEFAULT_POSITION = "22.5400,113.9300";

    private static final String DEFAULT_ADDRESS = "广东省深圳市南山区";

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final List<BDLocationListener> listeners = new ArrayList<>();

    private LocationClientOption option = new LocationClientOption();

    private boolean started;

    private final Runnable periodicFix = new Runnable() {
        @Override
        public void run() {
            deliverFix();
            if (started && option.scanSpan >= 1000)
                handler.postDelayed(this, option.scanSpan);
        }
    };

    private final Runnable singleFix = new Runnable() {
        @Override
        public void run() {
            deliverFix();
        }
    };

    /**
     * The context is ignored here; the SDK's LocationClient uses it to reach its location service.
     */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started)
            return;
        started = true;
        handler.post(periodicFix);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(periodicFix);
        handler.removeCallbacks(singleFix);
    }

    /**
     * Asks a started client for one fix now. Returns 0 when the request was taken, 1 when the
     * client is not started (nothing is delivered then).
     */
    public int requestLocation() {
        // Returns only 0 or 1; the SDK also has other codes, such as 2 when no listener is
        // registered and 6 for requests too close together.
        if (!started)
            return 1;
        // A request already waiting is replaced, so listeners get one fix for it.
        handler.removeCallbacks(singleFix);
        handler.post(singleFix);
        return 0;
    }

    private void deliverFix() {
        if (!started)
            return;
        // The configured position is exact, so the accuracy radius is 0 m.
        String[] position = System.getProperty("stub.location", DEFAULT_POSITION).split(",");
        BDLocation location = new BDLocation(Double.parseDouble(position[0].trim()),
                Double.parseDouble(position[1].trim()), 0f,
                System.getProperty("stub.location.address", DEFAULT_ADDRESS));
        // A copy, so a listener may register another one while being called.
        for (BDLocationListener listener : new ArrayList<>(listeners))
            listener.onReceiveLocation(location);
    }
}
