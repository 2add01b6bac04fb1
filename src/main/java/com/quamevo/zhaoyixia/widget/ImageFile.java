/*
 * Pairs an original image with an optional filtered copy. Display and upload use the copy when it
 * is present, while equality uses only the original.
 */
package com.quamevo.zhaoyixia.widget;

import android.net.Uri;

import com.quamevo.zhaoyixia.bean.IImageBean;

import java.io.File;
import java.io.Serializable;

/**
 * 一张待发布的图片: 原图 file/uri, 加滤镜后的 toFile/toUri (未加滤镜时为 null)
 */
public class ImageFile implements IImageBean, Serializable {
    private static final long serialVersionUID = 1L;
    public File file;
    public File toFile;
    public String uri;
    public String toUri;

    public ImageFile(File file) {
        this.file = file;
        // uri is derived from the file path once, so a later change to file does not update it.
        this.uri = "file://" + file.getPath();
    }

    /**
     * 有滤镜图时显示滤镜图
     */
    @Override
    public Uri getUri() {
        return Uri.parse(toUri != null ? toUri : uri);
    }

    /**
     * 要上传的文件: 有滤镜图时是滤镜图
     */
    public File getUploadFile() {
        return toFile != null ? toFile : file;
    }

    /**
     * 同一张原图即相等, 与滤镜无关
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof ImageFile && uri.equals(((ImageFile) o).uri);
    }

    @Override
    public int hashCode() {
        // Hashes the same field that equals compares, so equal images fall in the same hash
        // bucket.
        return uri.hashCode();
    }
}
