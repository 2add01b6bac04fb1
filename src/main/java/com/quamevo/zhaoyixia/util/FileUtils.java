/*
 * File and bitmap helpers with no shared state. unzip extracts a zip stream into a directory.
 * getFileFromBytes writes a byte array to a path, replacing any existing file. toGrayscale draws a
 * bitmap through a zero-saturation color filter into a new RGB_565 bitmap.
 */
package com.quamevo.zhaoyixia.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {

    public static final String TAG = FileUtils.class.getSimpleName();

    /**
     * Creates the destination if it is missing, and throws IOException if it still is not a
     * directory or the source is null. Entries are handled in stream order: a name ending in the
     * separator becomes a directory, and any other entry becomes a file that replaces an existing
     * one.
     */
    public static void unzip(InputStream source, String destination) throws IOException {
        File destFile = new File(destination);
        if (!destFile.exists()) {
            destFile.mkdirs();
        }
        if (!destFile.isDirectory()) {
            throw new IOException("Invalid Unzip destination " + destFile);
        }

        if (source == null) {
            throw new IOException("InputStream is null");
        }
        ZipInputStream zin = new ZipInputStream(source);
        ZipEntry entry;
        // The canonical path gets a trailing separator so the prefix test below cannot match a
        // sibling, e.g. destination /data/out must not accept /data/out2/x.
        String destPath = destFile.getCanonicalPath();
        if (!destPath.endsWith(File.separator)) {
            destPath = destPath + File.separator;
        }
        while ((entry = zin.getNextEntry()) != null) {
            String temp = destFile.getAbsolutePath() + File.separator + entry.getName();
            String entryName = entry.getName();
            // Rejects an entry whose resolved path leaves the destination, e.g. a name like ../x
            // resolves above destPath and throws before anything is written.
            if (!new File(temp).getCanonicalPath().startsWith(destPath)) {
                throw new IOException("Invalid zip entry " + entryName);
            }
            // Directory entries are recognised only by a trailing separator, which is '/' on
            // Android, as zip names use.
            if (entryName.charAt(entryName.length() - 1) == File.separatorChar) {
                File newFolder = new File(temp);
                if (!newFolder.exists()) {
                    if (!newFolder.mkdirs()) {
                        throw new IOException("Unable to create folder "
                                + newFolder);
                    }
                }
                continue;

            }
            // Parent folders are not created here, so they must already exist or have come from
            // earlier directory entries.
            FileOutputStream output = new FileOutputStream(temp);

            int count = 0;
            byte[] buffer = new byte[1024];
            while ((count = zin.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }

            zin.closeEntry();
            output.close();
        }
    }

    /**
     * Exceptions while writing are only printed and the File is still returned, so a failed write
     * can leave an empty or partial file.
     */
    static public File getFileFromBytes(byte[] b, String outputFile) {
        long startTime = System.currentTimeMillis();
        BufferedOutputStream stream = null;
        File file = null;
        try {
            file = new File(outputFile);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            FileOutputStream fstream = new FileOutputStream(file);
            stream = new BufferedOutputStream(fstream);
            stream.write(b);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        Log.d("cost time", (System.currentTimeMillis() - startTime) + "");
        // Size is logged in whole kilobytes by integer division, e.g. 1500 bytes logs as 1kb.
        Log.d("file size", (file.length() / 1024) + "kb");
        return file;
    }

    //把图片变成黑白灰色
    public static Bitmap toGrayscale(Bitmap bmpOriginal) {
        int width, height;
        height = bmpOriginal.getHeight();
        width = bmpOriginal.getWidth();

        // RGB_565 has no alpha channel, so the result is fully opaque even if the source has
        // transparency.
        Bitmap bmpGrayscale = Bitmap.createBitmap(width, height,
                Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmpGrayscale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        //饱和度为0则为灰色的
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        // The filter is applied while drawing into the new bitmap; the source bitmap is left
        // untouched.
        c.drawBitmap(bmpOriginal, 0, 0, paint);
        return bmpGrayscale;
    }
}
