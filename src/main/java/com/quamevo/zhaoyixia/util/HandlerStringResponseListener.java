/*
 * Volley success listener used for POST requests that hands each response string, with the stored
 * what code, to RequestHelper.handlerMessageSend, which skips a null handler.
 */
package com.quamevo.zhaoyixia.util;

import android.os.Handler;

import com.android.volley.Response;

final class HandlerStringResponseListener implements Response.Listener<String> {
    final Handler handler;
    final int what;
    HandlerStringResponseListener(Handler handler, int what){
        this.handler = handler;
        this.what = what;
    }
    @Override
    public void onResponse(String s) {
        RequestHelper.handlerMessageSend(handler, what, s);
    }
}
