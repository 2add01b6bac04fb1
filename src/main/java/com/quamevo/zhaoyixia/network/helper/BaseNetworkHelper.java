/*
 * Template for a network helper that builds GET or POST AuthJsonRequests and queues them on
 * RequestManager. It also acts as their Volley success and error listener. Each reply goes to the
 * abstract handleResponse or handleError, and subclasses report back through deliverSuccess or
 * deliverError to the single ListCallback set with setResultDataListener.
 */
package com.quamevo.zhaoyixia.network.helper;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quamevo.zhaoyixia.network.RequestManager;
import com.quamevo.zhaoyixia.network.callback.ListCallback;
import com.quamevo.zhaoyixia.network.request.AuthJsonRequest;

import java.util.List;

import org.json.JSONObject;

public abstract class BaseNetworkHelper<T> implements Response.ErrorListener,
        Response.Listener<JSONObject> {

    /**
     * Changed only by the tagged send overloads and used by cancel(). Untagged sends leave it as
     * is, while RequestManager files those requests under "VolleyPatterns".
     */
    private String tag = "defaultTag";
    private ListCallback<T> resultListener;

    protected AuthJsonRequest createGetRequest(String url, String param) {
        // An empty or null param selects the AuthJsonRequest constructor without a param argument;
        // otherwise param is passed along.
        if (TextUtils.isEmpty(param)) {
            return new AuthJsonRequest(url, this, this);
        } else {
            return new AuthJsonRequest(url, param, this, this);
        }
    }

    protected AuthJsonRequest createPostRequest(String url, String param) {
        return new AuthJsonRequest(Request.Method.POST, url, param, this, this);
    }

    public void sendPOSTRequest(String url, String param) {
        AuthJsonRequest authJsonRequest = createPostRequest(url, param);
        RequestManager.getInstance().call(authJsonRequest);
    }

    public void sendPOSTRequest(String url, String param, String tag) {
        AuthJsonRequest authJsonRequest = createPostRequest(url, param);
        RequestManager.getInstance().call(authJsonRequest, tag);
        // Only the latest tag is kept, so cancel() reaches just the group of the most recent
        // tagged send.
        this.tag = tag;
    }

    public void sendGETReuqest(String url, String param) {
        AuthJsonRequest authJsonRequest = createGetRequest(url, param);
        RequestManager.getInstance().call(authJsonRequest);
    }

    public void sendGETReuqest(String url, String param, String tag) {
        AuthJsonRequest authJsonRequest = createGetRequest(url, param);
        RequestManager.getInstance().call(authJsonRequest, tag);
        this.tag = tag;
    }

    public void cancel() {
        RequestManager.getInstance().cancel(tag);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        handleError(error);
    }

    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);
    }

    public void setResultDataListener(ListCallback<T> resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Runs for every successful HTTP reply. The subclass decides whether the body counts as
     * success and must call deliverSuccess or deliverError itself.
     */
    protected abstract void handleResponse(JSONObject response);

    protected void deliverSuccess(List<T> result) {
        // Without a listener, results and errors are silently dropped; setResultDataListener must
        // be called before the reply arrives.
        if (resultListener != null) resultListener.onSuccess(result);
    }

    protected abstract void handleError(VolleyError error);

    protected void deliverError(int errcode, String errMessage) {
        if (resultListener != null) resultListener.onError(errcode, errMessage);
    }
}
