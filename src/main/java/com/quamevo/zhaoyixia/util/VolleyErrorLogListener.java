/*
 * Volley error listener used by GET requests that writes the error's string form to the error log
 * under tag "ddd".
 */
package com.quamevo.zhaoyixia.util;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class VolleyErrorLogListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Log.e("ddd", volleyError.toString());
    }
}
