/*
 * A per-pixel tint. For each pixel, a luminance-weighted gray is shifted up in red and green and
 * down in blue, then blended with the original at value/255, and each channel is clamped to
 * 0..255. Alpha is kept. The FilterImage buffer is edited in place and the same image is returned,
 * so the caller still calls copyPixelsFromBuffer.
 */
package com.quamevo.zhaoyixia.widget.filter;

import android.graphics.Color;

/**
 * 色调滤镜: 每个像素按 value/255 的强度向暖色怀旧色调 (灰度上加红黄, 减蓝) 混合,
 * value 越大色调越重
 */
public class ValueFilterEffect extends FilterEffect {
    private final int value;

    public ValueFilterEffect(int value) {
        this.value = value;
    }

    @Override
    public FilterImage process(FilterImage image) {
        // The value is clamped first: -10 gives 0, which leaves pixels unchanged, and 300 gives 1,
        // the full tint.
        float amount = Math.max(0, Math.min(255, value)) / 255f;
        int[] pixels = image.getPixels();
        for (int i = 0; i < pixels.length; i++) {
            int color = pixels[i];
            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);
            int gray = (int) (0.3f * r + 0.59f * g + 0.11f * b);
            r = mix(r, gray + 40, amount);
            g = mix(g, gray + 20, amount);
            b = mix(b, gray - 20, amount);
            pixels[i] = Color.argb(Color.alpha(color), r, g, b);
        }
        return image;
    }

    private static int mix(int from, int to, float amount) {
        // Example: mix(100, 140, 0.5) = 120, and mix(200, 300, 1) = 300, which is clamped to 255.
        int v = (int) (from + (to - from) * amount);
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }
}
