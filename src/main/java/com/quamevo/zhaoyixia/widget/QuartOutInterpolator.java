/*
 * An ease-out curve for animations: the value rises fast at the start and slows sharply as it
 * nears the end.
 */
package com.quamevo.zhaoyixia.widget;

import android.view.animation.Interpolator;

public final class QuartOutInterpolator implements Interpolator{
    @Override
    public float getInterpolation(float t) {
        // Computes 1 - (1-t)^4, so 0 maps to 0, 1 to 1, and 0.5 to 0.9375.
        t = 1.0f - t;
        return 1 - t * t * t * t;
    }
}
