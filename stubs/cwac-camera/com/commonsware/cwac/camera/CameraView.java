// Stand-in for CWAC-Camera's CameraView: the preview of a stand-in camera, whose picture is the JPEG file named by the system property stub.camera.image, or a solid-colour VGA JPEG when that is unset.
package com.commonsware.cwac.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Shows no live preview. takePicture hands the host the picture later, on the main looper, as a
 * real camera delivers its picture some time after the shutter.
 */
public class CameraView extends View {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private boolean landscapeLocked;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * true keeps pictures landscape whatever the device's orientation; false follows it.
     */
    public void lockToLandscape(boolean lock) {
        landscapeLocked = lock;
    }

    void takePicture(final PictureTransaction xact) {
        // CWAC-Camera calls saveImage on a background thread. This stub posts it to the main
        // thread instead, so slow work in a host runs on the UI thread here.
        handler.post(new Runnable() {
            @Override
            public void run() {
                xact.host.saveImage(xact, readPicture());
            }
        });
    }

    private byte[] readPicture() {
        String path = System.getProperty("stub.camera.image");
        if (path != null) {
            try {
                return Files.readAllBytes(new File(path).toPath());
            } catch (IOException e) {
                throw new IllegalStateException("cannot read stub.camera.image " + path, e);
            }
        }
        boolean landscape = landscapeLocked
                || getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // VGA, the smallest picture size cameras offer; 3:4 upright, 4:3 in landscape.
        Bitmap bitmap = landscape ? Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888)
                : Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0x60, 0x90, 0xC0));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        bitmap.recycle();
        return jpeg.toByteArray();
    }
}
