/*
 * Volley error listener that only logs the error's string form at error level under tag "ddd".
 */
package com.quamevo.zhaoyixia.util;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ErrorLogListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Log.e("ddd", volleyError.toString());
    }
}
