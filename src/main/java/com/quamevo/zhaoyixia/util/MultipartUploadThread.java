/*
 * Posts a multipart/form-data request carrying string fields and an optional file on its own
 * thread, and reports the outcome through an UploadListener. run() makes one upload attempt.
 * upload() builds the body by hand and reads the reply. An OK response whose JSON result code is
 * 9001 with non-empty data posts message 3 with that data to an UploadHandler, and failures post
 * message 4. The handler forwards each code to the notify methods, so listener calls happen on the
 * handler's Looper thread.
 */
package com.quamevo.zhaoyixia.util;

import com.quamevo.zhaoyixia.api.ServerSetting;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.quamevo.zhaoyixia.bean.base.BaseResult;
import com.quamevo.zhaoyixia.bean.shopprofile.ShopProfile;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MultipartUploadThread extends Thread {

    private String url;
    private HashMap<String, String> params;
    private File file;
    /**
     * Counts passes of the run loop. Pass 0 uploads, and any later pass gives up with error code
     * 4.
     */
    private int retryCount = 0;
    private UploadListener uploadListener;
    /**
     * Volatile because terminate may be called from another thread while run loops. upload also
     * clears it itself after a success or an exception.
     */
    private volatile boolean running = true;

    public MultipartUploadThread(String url, HashMap<String, String> params, File file) {
        this.url = url;
        this.params = params;
        this.file = file;
    }

    public void terminate() {
        running = false;
    }

    /**
     * Each notify method does nothing while no listener is set, so results that arrive after
     * removeUploadListener are dropped.
     */
    public void setUploadListener(UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    public void removeUploadListener() {
        this.uploadListener = null;
    }

    protected void notifyStart() {
        if (uploadListener != null)
            uploadListener.onStart();
    }

    protected void notifyFinish() {
        if (uploadListener != null)
            uploadListener.onFinish();
    }

    protected void notifySuccess(ShopProfile shopProfile) {
        if (uploadListener != null)
            uploadListener.onSuccess(shopProfile);
    }

    protected void notifyError() {
        if (uploadListener != null)
            uploadListener.onError();
    }

    /**
     * As a field initializer this runs in the constructor, on the thread that builds the object.
     * The no-argument Handler binds to that thread's Looper, so construction must happen on a
     * thread that has one.
     */
    Handler handler = new UploadHandler(this);

    /**
     * Posts a bare code with no payload. It is used here for the error code.
     */
    private void sendMessageWhat(int what) {
        Message message = new Message();
        message.what = what;
        handler.sendMessage(message);
    }

    @Override
    public void run() {
        while (running) {
            // One attempt in practice. If upload returns without calling terminate, for example on
            // an OK reply with a different result code, retryCount becomes 1 and the next pass
            // stops and posts error 4.
            if (retryCount < 1) {
                upload(params, file);
            } else {
                terminate();
                // 4: error
                sendMessageWhat(4);
            }

            retryCount++;
        }
    }

    String lineBreak = "\r\n";
    String twoDashes = "--";
    String boundaryMarker = "*****";

    /**
     * Returns the HTTP status, or 0 after an exception. run ignores the value and relies on
     * running and the posted messages instead.
     */
    private int upload(HashMap<String, String> params, File file) {
        DataOutputStream outputStream = null;
        HttpURLConnection conn = null;
        int res = 0;
        try {
            // A random UUID serves as the boundary, so it is unlikely to appear inside the field
            // values or the file bytes.
            String BOUNDARY = UUID.randomUUID().toString();
            String PREFIX = "--", LINE_END = "\r\n";
            String CONTENT_TYPE = "multipart/form-data";
            URL urlc = new URL(ServerSetting.rewrite(url));
            conn = (HttpURLConnection) urlc.openConnection();
            // A 10-second read timeout. If it expires, the exception lands in the catch below,
            // which reports error 4.
            conn.setReadTimeout(10000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Charsert", "UTF-8");


            conn.setRequestProperty("Accept-Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
            StringBuilder sb = new StringBuilder();
            // Each field becomes one part. For params {"a": "1"}, this appends --<uuid>, the
            // Content-Disposition line with name="a", two more header lines, a blank line, then 1
            // and CRLF. A null params map throws here and ends as error 4.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(PREFIX);
                sb.append(BOUNDARY);
                sb.append(LINE_END);
                sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
                sb.append("Content-Type: text/plain; charset=" + "UTF-8" + LINE_END);
                sb.append("Content-Transfer-Encoding: 8bit" + LINE_END);
                sb.append(LINE_END);
                sb.append(entry.getValue());
                sb.append(LINE_END);
            }
            outputStream = new DataOutputStream(conn.getOutputStream());
            Log.d("sb", sb.toString());
            outputStream.write(sb.toString().getBytes());
            // When a file is present it is sent as one part whose field name is uploadfile plus
            // the map key, giving uploadfilefile, with the file's own name as filename.
            if (file != null) {
                HashMap<String, File> fileHashMap = new HashMap<>();
                fileHashMap.put("file", file);
                for (Map.Entry<String, File> entry : fileHashMap.entrySet()) {
                    StringBuilder sb1 = new StringBuilder();
                    sb1.append("Content-Disposition: form-data; name=\"").append("uploadfile" + entry.getKey())
                            .append("\"; filename=\"").append(entry.getValue().getName()).append("\"").append(LINE_END);
                    sb1.append("Content-Type: application/octet-stream; charset=" + "UTF-8" + LINE_END);
                    sb1.append(LINE_END);
                    outputStream.write((PREFIX + BOUNDARY + LINE_END + sb1.toString()).getBytes());
                    InputStream is = new FileInputStream(entry.getValue());
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    // Copies the file in 1 KB chunks. The CRLF written after it separates the file
                    // bytes from the closing boundary.
                    while ((len = is.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                    }
                    is.close();
                    outputStream.write("\r\n".getBytes());
                }
            }
            // The closing delimiter --<uuid>-- marks the end of the body.
            String end_data = PREFIX + BOUNDARY + PREFIX + LINE_END;
            outputStream.write(end_data.getBytes());

            outputStream.flush();
            res = conn.getResponseCode();
            Log.d("res", "res:" + res);
            // For HTTP error statuses getInputStream throws, so those replies end in the catch
            // block with error 4.
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
            StringBuffer buffer = new StringBuffer();
            String line = "";
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            if (res == HttpURLConnection.HTTP_OK) {
                Log.d("res", buffer.toString());
                BaseResult baseResult = JSON.parseObject(buffer.toString(), BaseResult.class);
                // Success needs both result code 9001 and non-empty data. Any other OK reply falls
                // through without terminating, which leaves run to report the error on its next
                // pass.
                if (baseResult.getResultCode() == 9001 && !TextUtils.isEmpty(baseResult.getData())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("shopProfile", baseResult.getData());
                    Message msg = new Message();
                    msg.setData(bundle);
                    // 3: success
                    msg.what = 3;
                    // Skips the success message if terminate was called during the upload, so a
                    // cancelled upload notifies nothing.
                    if (running) {
                        handler.sendMessage(msg);
                    }
                    terminate();
                }


            }
        } catch (Exception e) {
            // Any failure, including file, network and JSON errors, stops the loop and posts error
            // 4.
            e.printStackTrace();
            res = 0;
            terminate();
            // 4: error
            sendMessageWhat(4);
        } finally {
            // Closing the stream and disconnecting happen on every path, success or failure.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return res;
    }

    /**
     * Called through UploadHandler. onSuccess receives the profile parsed from the reply's data.
     */
    public interface UploadListener {
        public abstract void onStart();

        public abstract void onFinish();

        public abstract void onSuccess(ShopProfile shopProfile);

        public abstract void onError();
    }
}
