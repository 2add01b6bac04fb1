// Stand-in for the Umeng analytics SDK's MobclickAgent: session start/end calls that record nothing, and its debug-mode switch.
package com.umeng.analytics;

import android.content.Context;

/**
 * Page session analytics. This stand-in sends and keeps nothing.
 */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /**
     * Switches the SDK's debug logging. This stand-in logs nothing, so the switch changes nothing.
     */
    public static void setDebugMode(boolean debug) {
    }
}
