// Stand-in for XhsEmoticonsKeyboard's Utils: the emoticon-db-initialised flag and drawable lookup by uri.
package com.keyboard.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import com.keyboard.utils.imageloader.ImageBase;

public class Utils {

    public static boolean isInitDb(Context context) {
        return prefs(context).getBoolean("isInitDb", false);
    }

    public static void setIsInitDb(Context context, boolean isInitDb) {
        prefs(context).edit().putBoolean("isInitDb", isInitDb).commit();
    }

    /** The app's drawable named by a "drawable://name" uri, or null when the app has none. */
    public static Drawable getDrawable(Context context, String uri) {
        int id = context.getResources().getIdentifier(ImageBase.Scheme.DRAWABLE.crop(uri), "drawable", context.getPackageName());
        return id == 0 ? null : context.getResources().getDrawable(id);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("emoticons_keyboard", Context.MODE_PRIVATE);
    }
}
