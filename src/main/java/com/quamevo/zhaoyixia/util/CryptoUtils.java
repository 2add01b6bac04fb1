package com.quamevo.zhaoyixia.util;

import java.security.MessageDigest;

/**
 * 密码加密
 */
public class CryptoUtils {
    /**
     * MD5 摘要的十六进制小写字符串
     */
    public static String md5AndHex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
