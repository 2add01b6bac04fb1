/*
 * Holds a bitmap's pixels in an int array. The constructor reads every pixel, a filter edits
 * getPixels() in place, and copyPixelsFromBuffer must run before getImage for the edits to appear
 * in the output bitmap, which starts blank. The input bitmap is only read.
 */
package com.quamevo.zhaoyixia.widget.filter;

import android.graphics.Bitmap;

/**
 * 滤镜处理用的图片: 输入图的像素读入缓冲区, 滤镜改写缓冲区,
 * copyPixelsFromBuffer 把缓冲区写进输出图
 */
public class FilterImage {
    public Bitmap inputBitmap;
    public Bitmap outputBitmap;
    private final int width;
    private final int height;
    private final int[] pixels;

    public FilterImage(Bitmap bitmap) {
        inputBitmap = bitmap;
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        // Holds width × height ints, one per pixel, with rows laid out width apart.
        pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The output is always ARGB_8888, whatever config the input has.
        outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * 缓冲区中的像素 (ARGB), 按行排列
     */
    public int[] getPixels() {
        return pixels;
    }

    public void copyPixelsFromBuffer() {
        outputBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    public Bitmap getImage() {
        return outputBitmap;
    }
}
