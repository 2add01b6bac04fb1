/*
 * A FrameLayout that logs each size change. It then passes the new and previous width and height
 * to at most one registered OnResizeListener.
 */
package com.quamevo.zhaoyixia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class ResizeFrameLayout extends FrameLayout {
    private static final String TAG = ResizeFrameLayout.class.getSimpleName();


    private OnResizeListener resizeListener;

    public ResizeFrameLayout(Context context) {
        super(context);
    }

    public ResizeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d(TAG, "w:" + w + " h:" + h + " oldw:" + oldw + " oldh:" + oldh);
        if (resizeListener != null) {
            // The arguments keep onSizeChanged order. For example, a height drop from 1800 to 1000
            // at width 1080 arrives as (1080, 1000, 1080, 1800).
            resizeListener.OnResize(w, h, oldw, oldh);
        }
    }

    /**
     * This replaces any earlier listener, and passing null stops the notifications.
     */
    public void setOnResizeListener(OnResizeListener listener) {
        resizeListener = listener;
    }

    public interface OnResizeListener {
        void OnResize(int w, int h, int oldw, int oldh);
    }
}
