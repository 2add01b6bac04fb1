package com.quamevo.zhaoyixia;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.quamevo.zhaoyixia.bean.base.BaseResult;
import com.quamevo.zhaoyixia.bean.dao.User;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in once on a free loopback port and points the app's server setting at
 * it; waits for replies that the app's network threads hand to the main looper.
 */
public final class TestSupport {
    private static StubServer server;

    private TestSupport() {
    }

    public static String startServer() throws Exception {
        if (server == null) server = StubServer.start(0);
        System.setProperty("zhaoyixia.server", server.getBaseUrl());
        return server.getBaseUrl();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Registers a user on the stand-in with a code it hands out; the password is 123456. */
    public static User register(String phone) throws Exception {
        String code = JSON.parseArray(data(call("GET", "/app/user/register/verCode/" + phone, null)), String.class).get(0);
        return JSON.parseObject(data(call("POST", "/app/user/register", "{\"userPhone\":\"" + phone
                + "\",\"userPwd\":\"e10adc3949ba59abbe56e057f20f883e\",\"verCode\":\"" + code
                + "\",\"userSex\":1,\"userAddress\":\"广东 深圳\"}")), User.class);
    }

    /** The data of a reply envelope. */
    public static String data(String reply) {
        return JSON.parseObject(reply, BaseResult.class).getData();
    }

    /** Sends a request to the stand-in the way the app's helpers do and returns the reply body. */
    public static String call(String method, String path, String json) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(startServer() + path).openConnection();
        conn.setRequestMethod(method);
        if (json != null) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(json.getBytes("UTF-8"));
            }
        }
        try (InputStream in = conn.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }
}
