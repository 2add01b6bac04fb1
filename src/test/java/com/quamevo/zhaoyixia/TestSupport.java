/*
 * Holds one stub server for the test run and the helpers the tests share: looper waits, a
 * synthetic tap, view searches, and direct HTTP requests that register users, follow users and
 * upload shares on the server before the app asks for them. Every request goes through send, which
 * calls startServer first, so whichever helper runs first starts the server and sets the
 * zhaoyixia.server property. Replies are unwrapped from their envelope by data and read with
 * fastjson.
 */
package com.quamevo.zhaoyixia;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.quamevo.zhaoyixia.bean.base.BaseResult;
import com.quamevo.zhaoyixia.bean.dao.User;
import com.quamevo.zhaoyixia.db.UserDbSaver;
import com.quamevo.zhaoyixia.map.GlobalConstants;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in once on a free loopback port and points the app's server setting at
 * it; waits for replies that the app's network threads hand to the main looper.
 */
public final class TestSupport {
    /**
     * Static and assigned only in startServer, so all later calls reuse the same server and port.
     */
    private static StubServer server;

    private TestSupport() {
    }

    public static String startServer() throws Exception {
        // Port 0 asks for a free port; the null check keeps later calls from starting a second
        // server.
        if (server == null) server = StubServer.start(0);
        // Set on every call, not only the first, always with the same base URL.
        System.setProperty("zhaoyixia.server", server.getBaseUrl());
        return server.getBaseUrl();
    }

    /** Runs the main looper until the condition holds, for at most 60 s of real time (a first map load on a busy machine). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            // idle runs only tasks already due and does not move the looper clock, so delayed
            // tasks run only if the condition advances time itself, as feedRow does through
            // settle.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Runs what the main looper has due in the next 100 ms. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A finger taps the view at (x, y) of its own area: down, and up 50 ms later. */
    public static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Both events share the down time now, and the up event is stamped 50 ms later; the
        // coordinates are in the view's own space because they go straight to its
        // dispatchTouchEvent.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The share list's row whose description is text, once the list has laid it out. */
    public static View feedRow(ListView list, String text) throws Exception {
        View[] found = new View[1];
        waitUntil(() -> {
            // waitUntil does not move the clock, so each round advances it 100 ms here to let the
            // list lay out.
            settle();
            // Only children currently laid out are scanned; when several rows match, the last one
            // in order is kept.
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView desc = (TextView) list.getChildAt(i).findViewById(R.id.tv_social_content_tx);
                if (desc != null && text.equals(desc.getText().toString())) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The first TextView under root that shows text, or null. */
    public static View findText(View root, String text) {
        // contentEquals compares characters only, so styled text with the same characters still
        // matches; the search is depth-first and returns the first hit.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The picture address the view was last given. */
    public static String shownUri(SimpleDraweeView view) throws Exception {
        // getControllerBuilder is not public, so it is reached through reflection and made
        // accessible.
        Method builder = SimpleDraweeView.class.getDeclaredMethod("getControllerBuilder");
        builder.setAccessible(true);
        ImageRequest request = (ImageRequest) ((AbstractDraweeControllerBuilder<?, ?, ?, ?>) builder.invoke(view)).getImageRequest();
        // Null when the builder holds no image request.
        return request == null ? null : request.getSourceUri().toString();
    }

    /** Writes a black PNG of the size, for a picture the user picks. */
    public static File png(File file, int width, int height) throws Exception {
        // Parent folders are created first so that ImageIO can write the file.
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Registers a user on the stand-in with a code it hands out; the password is 123456. */
    public static User register(String phone) throws Exception {
        // Makes two requests. The code request replies with a JSON array in its data, whose first
        // element is the code. That code is then sent with the registration, whose data is parsed
        // into the returned User.
        String code = JSON.parseArray(data(call("GET", "/app/user/register/verCode/" + phone, null)), String.class).get(0);
        return JSON.parseObject(data(call("POST", "/app/user/register", "{\"userPhone\":\"" + phone
                + "\",\"userPwd\":\"e10adc3949ba59abbe56e057f20f883e\",\"verCode\":\"" + code
                + "\",\"userSex\":1,\"userAddress\":\"广东 深圳\"}")), User.class);
    }

    /** Deletes the stored map of mall 314, as before its first download. */
    public static void deleteMapFiles() {
        // Only direct files are deleted, and File.delete leaves a folder that still holds a
        // subfolder in place. If 314 is a plain file, listFiles returns null and the final delete
        // removes the file itself.
        File dir = new File(GlobalConstants.MAP_PATH, "314");
        File[] files = dir.listFiles();
        if (files != null) for (File f : files) f.delete();
        dir.delete();
    }

    /** Stores the user as a login does and makes it the app's current user. */
    public static User logIn(User user) {
        new UserDbSaver().saveUser(user);
        App.getInstance().updateUser(user);
        return user;
    }

    /** Registers a user and gives it the alias on the stand-in and in the returned row. */
    public static User register(String phone, String alias) throws Exception {
        User user = register(phone);
        // The reply is ignored; the alias is also set on the local User, so callers see it without
        // asking the server.
        call("POST", "/app/user/modify", "{\"userId\":" + user.getUserId() + ",\"userAlias\":\"" + alias + "\"}");
        user.setUserAlias(alias);
        return user;
    }

    /** Makes from a fan of to on the stand-in. */
    public static void follow(User from, User to) throws Exception {
        // A plain GET with both ids in the path, from first; the reply is discarded.
        call("GET", "/zhaoyixia/user/follow/" + from.getUserId() + "/" + to.getUserId(), null);
    }

    /** The data of a reply envelope. */
    public static String data(String reply) {
        // The reply must be a JSON object; the data string is returned as is, for example a JSON
        // array text that register parses again.
        return JSON.parseObject(reply, BaseResult.class).getData();
    }

    /** Sends a request to the stand-in the way the app's helpers do and returns the reply body. */
    public static String call(String method, String path, String json) throws Exception {
        // With no JSON there is no body and no Content-Type header, as the GET calls need.
        return send(method, path, "application/json; charset=utf-8", json == null ? null : json.getBytes("UTF-8"));
    }

    /** Posts the fields (name, value, ...) and the file as multipart form data, as the app uploads pictures; returns the reply body. */
    public static String upload(String path, String fileField, File file, String... fields) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Fields come in name, value pairs; an odd count throws ArrayIndexOutOfBoundsException at
        // the last name. For example, "userId", "7" writes one part whose body is 7.
        for (int i = 0; i < fields.length; i += 2) {
            body.write(("--part\r\nContent-Disposition: form-data; name=\"" + fields[i] + "\"\r\n\r\n" + fields[i + 1] + "\r\n").getBytes("UTF-8"));
        }
        // The file part carries only a field name and a file name, with no Content-Type of its
        // own, and its bytes follow unchanged.
        body.write(("--part\r\nContent-Disposition: form-data; name=\"" + fileField + "\"; filename=\"" + file.getName() + "\"\r\n\r\n").getBytes("UTF-8"));
        body.write(Files.readAllBytes(file.toPath()));
        // The closing delimiter adds -- after the boundary, which ends the body.
        body.write("\r\n--part--\r\n".getBytes("UTF-8"));
        return send("POST", path, "multipart/form-data; boundary=part", body.toByteArray());
    }

    private static String send(String method, String path, String contentType, byte[] body) throws Exception {
        // startServer is called for the base URL, so sending also starts the server when no test
        // has done so yet.
        HttpURLConnection conn = (HttpURLConnection) new URL(startServer() + path).openConnection();
        conn.setRequestMethod(method);
        // Output is enabled and a Content-Type set only when there is a body.
        if (body != null) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
        }
        // getInputStream throws an IOException for an error status, so a failed request surfaces
        // as an exception rather than as an error body.
        try (InputStream in = conn.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes the whole stream one token; an empty body returns an empty
            // string.
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }
}
