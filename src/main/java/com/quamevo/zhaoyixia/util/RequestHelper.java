/*
 * Static entry points for network calls: Volley string GET and POST, a multipart POST through
 * MultipartPostTask, and a map download through MapDownloadTask. Volley results reach callers as
 * Handler messages that carry the caller's what code.
 */
package com.quamevo.zhaoyixia.util;

import android.os.Handler;
import android.os.Message;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.quamevo.zhaoyixia.widget.ParamStringRequest;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * Description: 处理网络请求
 */
public class RequestHelper {

    static final String TAG = RequestHelper.class.getSimpleName();

    /**
     * Does nothing when handler is null, so a request can be fired without wanting a reply.
     * obtainMessage binds the message to that handler, so sendToTarget delivers it there.
     */
    public static void handlerMessageSend(Handler handler, int what, Object obj){
        if(handler != null){
            Message msg = handler.obtainMessage();
            msg.what = what;
            msg.obj = obj;
            msg.sendToTarget();
        }
    }

    public static void normalPostStringRequest(final Handler handler, final int what, RequestQueue queue, String url, final Map<String,String> params) {
        // Failures are only logged by ErrorLogListener, so the handler gets no message when a
        // request fails.
        StringRequest sr = new ParamStringRequest(Request.Method.POST, url, params, new HandlerStringResponseListener(handler, what), new ErrorLogListener());
        queue.add(sr);
    }

    public static void normalGetStringRequest(final Handler handler, final int what, RequestQueue queue, String url) {
        // The two-argument StringRequest constructor issues a GET; errors are only logged.
        StringRequest sr = new StringRequest(url, new HandlerStringListener(handler,what) , new VolleyErrorLogListener());
        queue.add(sr);
    }

    public static void post(final Handler handler, int what, String url, Map<String,String> map, Map<String,File> files) throws IOException {
        // execute gets an empty String array; the task takes its inputs from the constructor.
        new MultipartPostTask(url,map,files,handler,what).execute(new String[0]);
    }

    public static void downloading(Handler handler, String url, String saveDir) {
        new MapDownloadTask(url, saveDir, handler).execute(new String[0]);
    }
}
