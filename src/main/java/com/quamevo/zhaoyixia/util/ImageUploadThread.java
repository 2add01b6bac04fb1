/*
 * Uploads text fields and files to a URL as one multipart/form-data POST on its own thread and
 * reports the outcome to an UploadListener. run() calls postMultipart, which writes every text
 * field, then every file, then the closing boundary, and reads the whole response body. Success
 * and exception outcomes are posted through the ImageUploadHandler created with the thread object,
 * so those callbacks run on the Looper of the thread that constructed it.
 */
package com.quamevo.zhaoyixia.util;

import com.quamevo.zhaoyixia.api.ServerSetting;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ImageUploadThread extends Thread {

	public interface UploadListener {
		void onStart();
		void onFinish();
		void onSuccess(String result);
		void onError();
	}

	private UploadListener listener;
	private String url;
	private HashMap<String, String> stringParams;
	private HashMap<String, File> fileParams;
	private volatile boolean running = true;

	/**
	 * Created when the object is constructed rather than in run(), so the handler binds to the
	 * constructing thread's Looper; constructing on a thread without a Looper throws.
	 */
	Handler handler = new ImageUploadHandler(this);

	String lineEnd = "\r\n";
	String twoHyphens = "--";
	String boundary = "*****";

	public ImageUploadThread(String url, UploadListener listener, HashMap<String, String> stringParams, HashMap<String, File> fileParams) {
		this.url = url;
		this.listener = listener;
		this.stringParams = stringParams;
		this.fileParams = fileParams;
	}

	public void terminate() {
		running = false;
	}

	protected void dispatchStart() {
		if(listener!=null) listener.onStart();
	}

	protected void dispatchFinish() {
		if(listener!=null) listener.onFinish();
	}

	/**
	 * Reads the body that postMultipart stored under the key "data".
	 */
	protected void dispatchSuccess(Bundle bundle) {
		if(listener!=null)
			listener.onSuccess(bundle.getString("data"));
	}

	protected void dispatchError() {
		if(listener!=null) listener.onError();
	}

	@Override
	public void run() {
		// The upload runs synchronously here; super.run() does nothing more because no Runnable
		// target was given.
		postMultipart(stringParams,fileParams);
		super.run();
	}

	/**
	 * Returns the HTTP status, or 0 if anything throws. textParams is iterated without a null
	 * check, so it must be non-null, while files may be null.
	 */
	private int postMultipart(HashMap<String, String> textParams, HashMap<String, File> files) {
		int res = 0;
		try {
			// A fresh random UUID per request is the part boundary. It is declared in
			// Content-Type, written before each part, and written with trailing dashes at the end.
			String BOUNDARY = UUID.randomUUID().toString();
			URL url = new URL(ServerSetting.rewrite(this.url));
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(10 * 1000); // 读取超时：10s
			conn.setDoInput(true);// 允许输入
			conn.setDoOutput(true);// 允许输出
			conn.setUseCaches(false); // 不允许使用缓存
			conn.setRequestMethod("POST");
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("zyx_auth", "quamevo_zhaoyixia");
			conn.setRequestProperty("Charsert","UTF-8");
			conn.setRequestProperty("Accept-Charset","UTF-8");
			conn.setRequestProperty("Content-Type", "multipart/form-data;"
					+ "boundary=" + BOUNDARY);

			StringBuilder sb = new StringBuilder();
			// Each text field is one part: boundary line, headers, blank line, value, CRLF. All
			// text parts are built in memory and written in one go before any file.
			for (Map.Entry<String, String> entry : textParams.entrySet()) {//构建表单字段内容
				sb.append("--");
				sb.append(BOUNDARY);
				sb.append("\r\n");
				sb.append("Content-Disposition: form-data; name=\""
						+ entry.getKey() + "\"\r\n");
				sb.append("Content-Type: text/plain; charset=" + "UTF-8"
						+ "\r\n");
				sb.append("Content-Transfer-Encoding: 8bit" + "\r\n");
				sb.append("\r\n");
				sb.append(entry.getValue());
				sb.append("\r\n");
			}
			DataOutputStream outStream = new DataOutputStream(
					conn.getOutputStream());
			Log.d("sb", sb.toString());
			outStream.write(sb.toString().getBytes());

			if (files != null) {
				for (Map.Entry<String, File> file : files.entrySet()) {
					StringBuilder fileEntity = new StringBuilder();
					fileEntity.append("--");
					fileEntity.append(BOUNDARY);
					fileEntity.append("\r\n");
					// The part name is uploadfile followed by the map key, e.g. key 0 gives
					// uploadfile0; filename is the file's own name.
					fileEntity
							.append("Content-Disposition: form-data; name=\"uploadfile"
									+ file.getKey()
									+ "\"; filename=\""
									+ file.getValue().getName()
									+ "\"\r\n");
					fileEntity.append("Content-Type: application/octet-stream; charset="
							+ "UTF-8" + "\r\n");
					fileEntity.append("\r\n");
					outStream.write(fileEntity.toString().getBytes());

					// File bytes are copied in 1024-byte chunks straight into the request body,
					// then CRLF closes the part.
					InputStream is = new FileInputStream(file.getValue());
					byte[] buffer = new byte[1024];
					int len = 0;
					while ((len = is.read(buffer)) != -1) {
						outStream.write(buffer, 0, len);
					}
					is.close();
					outStream.write("\r\n".getBytes());
				}
			}
			// 请求结束标志
			byte[] end_data = ("--" + BOUNDARY + "--\r\n").getBytes();
			outStream.write(end_data);
			outStream.flush();

			// Blocks until the status line arrives, after the whole body has been written.
			res = conn.getResponseCode();
			Log.d("res", "res:" + res);

			// For statuses of 400 and above, getInputStream throws, so those responses end in the
			// catch block rather than the else branch. readLine drops line breaks, so a multi-line
			// body arrives joined.
			BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
			String inputline = "";
			StringBuffer bufferBody = new StringBuffer();
			while ((inputline = in.readLine()) != null) {
				bufferBody.append(inputline);
			}
			// Only 200 counts as success. The body goes into a Bundle under "data" with what 3,
			// which ImageUploadHandler routes to dispatchSuccess.
			if(res == HttpURLConnection.HTTP_OK){
				Bundle bundle = new Bundle();
				bundle.putString("data",bufferBody.toString());
				Message msg = new Message();
				msg.setData(bundle);
				msg.what = 3;
				handler.sendMessage(msg);
			}else {
				UiUtils.showMessage("服务器出错！");
				listener.onError();
			}

			outStream.close();
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(4);
			res = 0;
		}
		return res;
	}

}
