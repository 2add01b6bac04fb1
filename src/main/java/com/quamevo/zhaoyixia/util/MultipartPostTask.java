/*
 * Uploads form fields and files in one multipart/form-data POST on a background thread, then
 * handles the reply on the main thread. doInBackground writes one part per params entry, then one
 * per files entry, then the closing delimiter, and returns the raw UTF-8 body, or null on any
 * IOException. onPostExecute turns that string into a BaseResult and either forwards its data to
 * handler under what or shows a message. The constructor fields are the only state; they are set
 * once and read by both halves.
 */
package com.quamevo.zhaoyixia.util;

import com.quamevo.zhaoyixia.api.ServerSetting;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.quamevo.zhaoyixia.bean.base.BaseResult;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * Posts the form fields and the files (part name = map key) as one multipart/form-data request.
 * On a success envelope (9001) the handler gets what with the envelope's data as obj; otherwise
 * the server's message (or 网络错误) is shown and nothing is sent.
 */
final class MultipartPostTask extends AsyncTask<String, Void, String> {
    /**
     * Passed through ServerSetting.rewrite just before the connection is opened; the original
     * value is what appears in the log lines.
     */
    final String url;
    final Map<String, String> params;
    /**
     * The map key becomes the part's name and File.getName() its filename; each file is streamed
     * in 1 KB chunks.
     */
    final Map<String, File> files;
    final Handler handler;
    final int what;

    MultipartPostTask(String url, Map<String, String> params, Map<String, File> files, Handler handler, int what) {
        this.url = url;
        this.params = params;
        this.files = files;
        this.handler = handler;
        this.what = what;
    }

    @Override
    protected String doInBackground(String... args) {
        HttpURLConnection conn = null;
        try {
            // A random UUID is the boundary, so it is unlikely to occur inside field text or file
            // bytes. Every part starts with "--" plus the boundary, and the body ends with "--",
            // the boundary and "--".
            String boundary = UUID.randomUUID().toString();
            String PREFIX = "--", LINE_END = "\r\n";
            conn = (HttpURLConnection) new URL(ServerSetting.rewrite(url)).openConnection();
            // Only the wait for response data is bounded, at 20 s; connecting uses the platform
            // default.
            conn.setReadTimeout(20000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Accept-Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            // Opening the output stream commits the request headers, so every setRequestProperty
            // call must come before this line.
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(PREFIX).append(boundary).append(LINE_END);
                    sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"").append(LINE_END);
                    sb.append("Content-Type: text/plain; charset=UTF-8").append(LINE_END);
                    sb.append(LINE_END);
                    // A null value is sent as an empty field rather than as the text "null".
                    sb.append(entry.getValue() == null ? "" : entry.getValue());
                    sb.append(LINE_END);
                    // Encoded as UTF-8 so that non-ASCII names and values match the charset
                    // declared in the part header.
                    out.write(sb.toString().getBytes("UTF-8"));
                }
            }
            if (files != null) {
                for (Map.Entry<String, File> entry : files.entrySet()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(PREFIX).append(boundary).append(LINE_END);
                    sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey())
                            .append("\"; filename=\"").append(entry.getValue().getName()).append("\"").append(LINE_END);
                    sb.append("Content-Type: application/octet-stream").append(LINE_END);
                    sb.append(LINE_END);
                    out.write(sb.toString().getBytes("UTF-8"));
                    // The part header and its blank line are written first, then the raw bytes;
                    // the LINE_END after the bytes ends the part.
                    InputStream is = new FileInputStream(entry.getValue());
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    is.close();
                    out.write(LINE_END.getBytes());
                }
            }
            // Closing delimiter: for boundary b this writes "--b--\r\n", after which the server
            // treats the body as complete.
            out.write((PREFIX + boundary + PREFIX + LINE_END).getBytes());
            out.flush();
            out.close();
            // Reading the response code waits for the server's status line once the body has been
            // sent.
            Log.d(RequestHelper.TAG, "post " + url + " res:" + conn.getResponseCode());
            // For a 4xx or 5xx status getInputStream throws IOException, so those replies end in
            // the catch and yield null.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                body.write(buffer, 0, len);
            }
            in.close();
            // The whole body is buffered before decoding, so a multibyte UTF-8 character split
            // across two reads is not broken.
            return body.toString("UTF-8");
        } catch (IOException e) {
            Log.e(RequestHelper.TAG, "post " + url, e);
            // null tells onPostExecute that the request failed.
            return null;
        } finally {
            if (conn != null) {
                // Runs on success and on failure alike, releasing the connection.
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String response) {
        BaseResult result = null;
        try {
            // A null response skips parsing, and malformed JSON is logged; both leave result null.
            result = response == null ? null : JSON.parseObject(response, BaseResult.class);
        } catch (Exception e) {
            Log.e(RequestHelper.TAG, "parse " + response, e);
        }
        // Only code 9001 counts as success. Any other code, a null result or a parse failure goes
        // to the message branch.
        if (result != null && result.getResultCode() == 9001) {
            // The envelope's data object is forwarded unchanged as the message payload.
            RequestHelper.handlerMessageSend(handler, what, result.getData());
        } else {
            // Prefers the server's own message; when there is no result or no message, the fixed
            // fallback text is shown.
            UiUtils.showMessage(result != null && result.getResultMsg() != null ? result.getResultMsg() : "网络错误");
        }
    }
}
