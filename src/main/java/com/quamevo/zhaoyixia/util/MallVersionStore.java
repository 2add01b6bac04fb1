/*
 * Reads and writes a per-mall long version through PrefUtil, in the store
 * ZHAOYIXIA_PREFERENCES_DATABASE under the key "PRE_MALLID_" plus the mall id.
 */
package com.quamevo.zhaoyixia.util;

import android.content.Context;

public class MallVersionStore {
    public static long getMapVersion(Context context, String mallid) {
        // The result is cast to Long and unboxed, so this call needs a non-null Long back.
        return (Long) PrefUtil.getValueByName(context, "ZHAOYIXIA_PREFERENCES_DATABASE", "PRE_MALLID_" + mallid, 3);
    }


    public static void insertVersion(Context context, String mallid, long version) {
        PrefUtil.WriteSharedPreferences(context, "ZHAOYIXIA_PREFERENCES_DATABASE", "PRE_MALLID_" + mallid, version);

    }
}
