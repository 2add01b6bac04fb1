package com.quamevo.zhaoyixia.ui.activity;

import com.commonsware.cwac.camera.PictureTransaction;
import com.commonsware.cwac.camera.SimpleCameraHost;

/**
 * PaiFragment's camera host in SaoActivity: the taken picture goes to the scan instead of a file.
 */
class SaoCameraHost extends SimpleCameraHost {
    final SaoActivity activity;

    SaoCameraHost(SaoActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void saveImage(PictureTransaction xact, final byte[] image) {
        // A camera may deliver the picture off the main thread; the fragment change runs on it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.showScan(image);
            }
        });
    }
}
