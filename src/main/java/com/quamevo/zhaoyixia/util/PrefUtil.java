/*
 * Thin static wrappers over private SharedPreferences files chosen by name. The writer picks the
 * typed put from the value's runtime class, and the reader picks the typed get from a numeric type
 * code. Every write and remove commits synchronously.
 */
package com.quamevo.zhaoyixia.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按文件名读写 SharedPreferences. type: 0 String, 1 Integer, 2 Boolean, 3 Long, 4 Float
 */
public class PrefUtil {

    private static SharedPreferences get(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * Any value that is not an Integer, Boolean, Long or Float is stored as its String.valueOf
     * text, so a null value becomes the string "null".
     */
    public static void WriteSharedPreferences(Context context, String file, String key, Object value) {
        SharedPreferences.Editor editor = get(context, file).edit();
        if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, String.valueOf(value));
        editor.commit();
    }

    /**
     * The type code must match how the key was written, because SharedPreferences does not convert
     * between types. A missing key gives 0, false, 0L, 0f or "" respectively, and any unknown code
     * reads a String.
     */
    public static Object getValueByName(Context context, String file, String key, int type) {
        SharedPreferences preferences = get(context, file);
        switch (type) {
            case 1:
                return preferences.getInt(key, 0);
            case 2:
                return preferences.getBoolean(key, false);
            case 3:
                return preferences.getLong(key, 0L);
            case 4:
                return preferences.getFloat(key, 0f);
            default:
                return preferences.getString(key, "");
        }
    }

    public static void removeSharedPreferences(Context context, String file, String key) {
        get(context, file).edit().remove(key).commit();
    }
}
