/*
 * Downloads a zip from a URL to temp.zip inside saveDir on a background thread, then unpacks it
 * into GlobalConstants.MAP_PATH and deletes the zip. The raw AsyncTask callbacks cast their
 * arguments and forward to downloadFile, reportProgress and handleResult. The final Boolean
 * becomes a map_download_success or map_download_fail message sent to the given Handler.
 */
package com.quamevo.zhaoyixia.util;

import com.quamevo.zhaoyixia.api.ServerSetting;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.map.GlobalConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class MapDownloadTask extends AsyncTask {
    final String url;
    final String saveDir;
    final Handler handler;

    MapDownloadTask(String url, String saveDir, Handler handler) {
        this.url = url;
        this.saveDir = saveDir;
        this.handler = handler;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast works because RequestHelper passes a String[] to execute; downloadFile ignores
        // the array and reads the URL and directory from the fields.
        return downloadFile((String[]) params);
    }


    @Override
    protected void onPostExecute(Object result) {
        handleResult((Boolean) result);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        reportProgress((Integer[]) values);
    }

    @Override
    protected void onPreExecute() {
        Log.d(RequestHelper.TAG, "begin downloading");
        super.onPreExecute();
    }

    /**
     * Returns false if opening the connection, creating the file, copying or unzipping throws
     * IOException, and true only after the zip has been unpacked. A directory that cannot be
     * created is only logged, and creating the file then fails.
     */
    protected Boolean downloadFile(String... params){
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        String filename;
        try {
            conn = (HttpURLConnection) new URL(ServerSetting.rewrite(url)).openConnection();
            conn.setConnectTimeout(20*1000);//连接超时：20s

            File dir = new File(saveDir);
            if(!dir.exists()){
                if(dir.mkdirs()){
                    Log.d(RequestHelper.TAG, "mkdirs success" + saveDir);
                }else{
                    Log.d(RequestHelper.TAG, "mkdirs faile" + saveDir);
                }
            }
            // Any earlier temp.zip is deleted and recreated, so each download starts from an empty
            // file.
            filename = dir +"/temp.zip";
            File f = new File(filename);
            if(f.exists()){
                f.delete();
            }
            f.createNewFile();

            in = conn.getInputStream();
            out = new FileOutputStream(f);

            byte[] buffer = new byte[1024];
            int len = 0;
            // Float division avoids truncation: 500,000 of 2,000,000 bytes gives 25. If the server
            // sends no length, total is -1 and the value is negative.
            int total = conn.getContentLength();
            long downloaded = 0;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                downloaded += len;
                // Called once per read of up to 1024 bytes, so progress is reported many times for
                // a large file.
                publishProgress(new Integer[]{(int)(downloaded/(float)total*100)});
            }
            out.flush();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 解压下载的地图包到地图目录
        try {
            // A failed unzip is printed and reported as a failed download; temp.zip is kept.
            ZipUtils.upZipFile(filename, GlobalConstants.MAP_PATH);
            // Reached only after a successful unzip, so the zip is removed only then.
            new File(filename).delete();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Forwards to AsyncTask's base onProgressUpdate, which has an empty body.
     */
    protected void reportProgress(Integer... values) {
        super.onProgressUpdate(values);
    }

    /**
     * Runs on the UI thread after the background work. The handler is used without a null check,
     * so it must be non-null.
     */
    protected void handleResult(Boolean result) {
        Log.d(RequestHelper.TAG, "end downloading");

        Message msg = handler.obtainMessage();
        if(result){
            msg.what = R.id.map_download_success;
        }else{
            msg.what = R.id.map_download_fail;
        }
        msg.sendToTarget();
        super.onPostExecute(result);
    }
}
