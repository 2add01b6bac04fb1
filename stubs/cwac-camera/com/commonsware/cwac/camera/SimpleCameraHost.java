// Stand-in for CWAC-Camera's SimpleCameraHost: the default host, which saves each picture as a JPEG file.
package com.commonsware.cwac.camera;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes each picture to the app's external Pictures directory as yyyyMMdd_HHmmss_SSS.jpg.
 */
public class SimpleCameraHost implements CameraHost {

    private final Context context;

    public SimpleCameraHost(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void saveImage(PictureTransaction xact, byte[] image) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(image);
        } catch (IOException e) {
            throw new IllegalStateException("cannot save picture " + name, e);
        }
    }
}
