/*
 * Queries MediaStore for JPEG and PNG images, groups them by parent folder, and records the
 * folders and their image counts on the picker activity. Each new folder gives one ImageDirBean,
 * and the folder with the most images becomes currentDir. selectedPaths holds the folders seen so
 * far and is set to null once the scan ends, before the handler is signalled.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.quamevo.zhaoyixia.widget.mutilchoosepic.ImageDirBean;

import java.io.File;

class PhotoScanRunnable implements Runnable {
    final ChoosePhotoActivity activity;

    PhotoScanRunnable(ChoosePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 扫描图片
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = activity.getContentResolver();
        // Sorted by DATE_MODIFIED in ascending order, so the first path seen for a folder is its
        // oldest matching image.
        Cursor mCursor = mContentResolver.query(mImageUri, null,
                MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);

        Log.e("TAG", mCursor.getCount() + "");
        String firstImage = null;

        while (mCursor.moveToNext()) {
            // 获取图片的路径
            String path = mCursor.getString(mCursor
                    .getColumnIndex(MediaStore.Images.Media.DATA));

            // 拿到第一张图片的路径
            if (firstImage == null)
                firstImage = path;
            // 获取该图片的父路径名
            File parentFile = new File(path).getParentFile();
            if (parentFile == null)
                continue;
            String dirPath = parentFile.getAbsolutePath();
            ImageDirBean imageDirBean = null;
            // 防止多次扫描同一个文件夹
            if (activity.selectedPaths.contains(dirPath)) {
                continue;
            } else {
                // The folder is marked as seen before its listing is checked, so a folder whose
                // listing returns null below is skipped for every later row too.
                activity.selectedPaths.add(dirPath);
                // 初始化imageBean
                imageDirBean = new ImageDirBean();
                imageDirBean.setDir(dirPath);
                imageDirBean.setFirstImagePath(path);
            }

            if (parentFile.list() == null)
                continue;
            // Counts every file in the folder that passes the name filter, not only MediaStore
            // rows, so a folder with 3 .jpg files and 1 .JPG file reports 3.
            int picSize = parentFile.list(new ImageFileFilter(this)).length;
            activity.imageCount += picSize;

            imageDirBean.setCount(picSize);
            activity.imageDirs.add(imageDirBean);

            // The comparison is strictly greater, so among folders with equal counts the first one
            // scanned stays currentDir.
            if (picSize > activity.selectedCount) {
                activity.selectedCount = picSize;
                activity.currentDir = parentFile;
            }
        }
        mCursor.close();

        activity.selectedPaths = null;
        // 通知Handler扫描图片完成
        activity.handler.sendEmptyMessage(272);
    }
}
