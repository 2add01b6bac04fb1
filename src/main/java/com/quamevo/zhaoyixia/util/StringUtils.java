/*
 * A null-or-empty check; whitespace-only text counts as not empty.
 */
package com.quamevo.zhaoyixia.util;

public class StringUtils {
    /**
     * null 或 "" 为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
