/*
 * Reacts to the photo scan's completion signal; any message, whatever its what value, loads the
 * images and then shows the directory popup.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.os.Handler;
import android.os.Message;

class ChoosePhotoHandler extends Handler {
    final ChoosePhotoActivity activity;

    ChoosePhotoHandler(ChoosePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.loadImages();
        activity.showDirPopup();
    }
}
