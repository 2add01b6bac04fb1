// Stand-in for the Umeng analytics SDK's obfuscated class f (its debug-mode switch), as SplashActivity calls it.
package com.umeng.analytics;

/**
 * Switches the SDK's debug logging. This stand-in logs nothing, so the switch changes nothing.
 */
public class f {

    public static void setDebugMode(boolean debug) {
    }
}
