package com.quamevo.zhaoyixia.util;

import android.content.Context;

public class DensityUtils {

    public static int dp2px(Context context, float dpValue) {
        return UiUtils.dip2px(context, dpValue);
    }

    public static int getScreentWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
