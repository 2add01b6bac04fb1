/*
 * Routes ImageUploadThread's message codes to its dispatch methods: 1 start, 2 finish, 3 success
 * with the message Bundle, 4 error; other codes are ignored.
 */
package com.quamevo.zhaoyixia.util;

import android.os.Handler;
import android.os.Message;

class ImageUploadHandler extends Handler {
    final ImageUploadThread thread;

    ImageUploadHandler(ImageUploadThread thread) {
        this.thread = thread;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                thread.dispatchStart();
                break;
            case 2:
                thread.dispatchFinish();
                break;
            case 3:
                thread.dispatchSuccess(msg.getData());
                break;
            case 4:
                thread.dispatchError();
                break;
        }
    }
}
