package com.quamevo.zhaoyixia.widget.pullToZoom.pulltozoomview;

import android.view.animation.Interpolator;

final class EaseOutQuinticInterpolatorCopy implements Interpolator{
    @Override
    public float getInterpolation(float t) {
        // Computes (t-1)^5 + 1, so 0 maps to 0, 1 to 1, and 0.5 to 0.96875.
        t -= 1.0f;
        return t * t * t * t * t + 1;
    }
}
