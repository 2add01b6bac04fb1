/*
 * A Volley string request that carries a form-parameter map. The constructor stores the map, and
 * getParams hands it back to Volley whenever Volley builds the request body, so the listener and
 * error listener behave exactly as in StringRequest.
 */
package com.quamevo.zhaoyixia.widget;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * 带表单参数的 StringRequest
 */
public class ParamStringRequest extends StringRequest {
    private final Map<String, String> params;

    public ParamStringRequest(int method, String url, Map<String, String> params,
                              Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Returns the stored map itself, not a copy.
        return params;
    }
}
