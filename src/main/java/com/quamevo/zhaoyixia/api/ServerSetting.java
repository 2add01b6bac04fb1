/*
 * rewrite swaps only the first matching fixed host prefix for the property value and keeps the
 * rest of the url; a null url, an unset property or any other url comes back unchanged.
 */
package com.quamevo.zhaoyixia.api;

/**
 * 服务器地址设置: 系统属性 zhaoyixia.server (例如 http://127.0.0.1:8080) 给出时,
 * 发往固定服务器地址的请求改发到该地址
 */
public class ServerSetting {
    private static final String[] FIXED_HOSTS = {"http://203.0.113.10:8080", "http://203.0.113.1:8080"};

    public static String rewrite(String url) {
        String server = System.getProperty("zhaoyixia.server");
        if (server == null || url == null) return url;
        for (String host : FIXED_HOSTS) {
            if (url.startsWith(host)) return server + url.substring(host.length());
        }
        return url;
    }
}
