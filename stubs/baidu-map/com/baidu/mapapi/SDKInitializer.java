// Stand-in for the Baidu Map SDK's SDKInitializer: keeps the application context the SDK was started with.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context appContext;

    public static void initialize(Context context) {
        // Only stores it; no key check runs.
        appContext = context.getApplicationContext();
    }
}
