/*
 * Process-wide owner of the single Volley queue used by the network helpers. It tags each request
 * so whole groups can be cancelled later. Every URL passes through ServerSetting.rewrite before
 * the connection opens.
 */
package com.quamevo.zhaoyixia.network;

import com.quamevo.zhaoyixia.api.ServerSetting;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.quamevo.zhaoyixia.App;

public class RequestManager {
    private static RequestManager instance;
    private RequestQueue requestQueue;
    private App getApp(){
        return App.getInstance();
    }
    private RequestManager(){
        Context context = getApp();
        // The rewriter runs on each request's URL at send time, so callers can pass URLs that
        // ServerSetting maps to the real server.
        requestQueue = Volley.newRequestQueue(context, new HurlStack(new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String originalUrl) {
                return ServerSetting.rewrite(originalUrl);
            }
        }));
    }
    public static RequestManager getInstance(){
        // Created lazily on first use, with App.getInstance() as the context, so the App instance
        // must exist by then.
        if(instance == null){
            instance = new RequestManager();
        }
        return instance;
    }

    public<T> void call(Request<T> request, String requestTag){
        // An empty or null tag falls back to "VolleyPatterns", the same group used by the untagged
        // overload and by cancelAll.
        request.setTag(TextUtils.isEmpty(requestTag)?"VolleyPatterns":requestTag);
        requestQueue.add(request);
    }

    public<T> void call(Request<T> request){
        request.setTag("VolleyPatterns");
        requestQueue.add(request);
    }

    public void cancel(Object tag){
        if(requestQueue!=null){
            requestQueue.cancelAll(tag);
        }
    }

    public void cancelAll(){
        if(requestQueue!=null){
            // Cancels only requests in the "VolleyPatterns" group; requests sent with a custom tag
            // survive and need cancel(tag).
            requestQueue.cancelAll("VolleyPatterns");
        }
    }
}
