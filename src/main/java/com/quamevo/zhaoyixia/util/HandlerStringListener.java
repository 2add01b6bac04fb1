/*
 * Volley success listener that passes each response body to RequestHelper.handlerMessageSend with
 * the stored Handler and what code; used for GET requests.
 */
package com.quamevo.zhaoyixia.util;

import android.os.Handler;

import com.android.volley.Response;

final class HandlerStringListener implements Response.Listener<String> {
    final Handler handler;
    final int what;

    HandlerStringListener(Handler handler, int what) {
        this.handler = handler;
        this.what = what;
    }

    @Override
    public void onResponse(String s) {
        RequestHelper.handlerMessageSend(handler, what, s);
    }
}
