/*
 * Volley request that sends an optional JSON body and parses the reply into an org.json
 * JSONObject. The two URL-only constructors always issue GET with no body, while the third takes
 * any method. Each request makes a single attempt with a 15-second timeout and sends one fixed
 * header.
 */
package com.quamevo.zhaoyixia.network.request;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AuthJsonRequest extends JsonRequest<JSONObject> {
    public AuthJsonRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, null, listener, errorListener);
    }

    /**
     * urlParams is joined to url with no separator, so "…/reply/" plus "42" gives "…/reply/42",
     * and the caller must supply any slash or "?".
     */
    public AuthJsonRequest(String url, String urlParams, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url + urlParams, null, listener, errorListener);
    }

    public AuthJsonRequest(int method, String url, String json, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, json, listener, errorListener);
        // The body is logged only when it is present and non-empty, so GET requests log nothing.
        if (!TextUtils.isEmpty(json))
            Log.d("params", json);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response<JSONObject> jsonObjectResponse;
        try {
            // Decodes the body bytes with the charset named in the response headers before the
            // JSON is parsed.
            String jsonstr = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            jsonObjectResponse = Response.success(new JSONObject(jsonstr), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Any failure in decoding or parsing, such as a body that is not a JSON object,
            // reaches the error listener as a ParseError rather than propagating.
            jsonObjectResponse = Response.error(new ParseError(e));
        }
        return jsonObjectResponse;
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        // Timeout is 15000 ms and the retry count is 0, so a timed-out request fails after one
        // try.
        return new DefaultRetryPolicy(
                15 * 1000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        );
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A new map is built on every call, so each request carries only this header.
        Map<String,String> params = new HashMap<String, String>();
        params.put("zyx_auth", "YOUR_AUTH_TOKEN");
        return params;
    }
}
