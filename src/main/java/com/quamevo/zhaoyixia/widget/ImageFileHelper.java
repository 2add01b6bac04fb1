/*
 * Static helpers for photo files: building a new JPEG path under the app storage directory,
 * writing a Bitmap to a path, and checking whether a path exists.
 */
package com.quamevo.zhaoyixia.widget;

import android.graphics.Bitmap;
import android.util.Log;

import com.quamevo.zhaoyixia.util.ScreenInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件: 拍照文件名, 压缩保存
 */
public class ImageFileHelper {
    private static final String TAG = ImageFileHelper.class.getSimpleName();

    /**
     * 应用存储目录下 photo/ 中的新 jpg 文件路径
     */
    public static String buildFileNameJpg() {
        File dir = new File(ScreenInfo.getInstance().getStoreDir(), "photo");
        dir.mkdirs();
        // The name comes from the current time in milliseconds, as IMG_<millis>.jpg, so two calls
        // within the same millisecond return the same path.
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getPath();
    }

    /**
     * 把 bitmap 以 JPEG 质量 quality 写到 path, 返回该文件; 写失败返回 null
     */
    public static File compressBitmap(String path, Bitmap bitmap, int quality) {
        File file = new File(path);
        FileOutputStream out = null;
        try {
            // Opening the stream creates or truncates the file; its parent directory must already
            // exist.
            out = new FileOutputStream(file);
            // quality is the JPEG quality, from 0 to 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            return file;
        } catch (IOException e) {
            Log.e(TAG, "compressBitmap " + path, e);
            return null;
        } finally {
            if (out != null) {
                try {
                    // Closed in finally on both paths; a close error is only logged and does not
                    // change the returned value.
                    out.close();
                } catch (IOException e) {
                    Log.e(TAG, "close " + path, e);
                }
            }
        }
    }

    public static boolean isExistFile(String path) {
        // A null path counts as missing.
        return path != null && new File(path).exists();
    }
}
