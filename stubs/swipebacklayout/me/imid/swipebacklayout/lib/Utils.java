// Stand-in for SwipeBackLayout's Utils: turns an activity translucent so the one below shows while it slides away.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.os.Build;

public class Utils {
    public static void convertActivityToTranslucent(Activity activity) {
        // Below API 30 this stub does nothing, unlike the library.
        if (Build.VERSION.SDK_INT >= 30) {
            activity.setTranslucent(true);
        }
    }
}
