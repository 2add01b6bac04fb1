// Stand-in for the Tencent XG push SDK's obfuscated channel.c.d, the table from push-protocol JCE struct classes to packet types.
package com.tencent.android.tpush.service.channel.c;

import java.util.HashMap;
import java.util.Map;

/**
 * Looks up the packet type of a JCE struct class. This stand-in has none of the push protocol's
 * struct classes, so its table is empty and every lookup fails.
 */
public class d {

    private static final Map<Class<?>, Short> TYPES = new HashMap<>();

    public static short a(Class<?> structClass) {
        Short type = TYPES.get(structClass);
        if (type == null)
            throw new IllegalArgumentException("no packet type for " + structClass.getName());
        return type;
    }
}
