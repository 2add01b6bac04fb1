/*
 * Wraps an inner ScrollView so that its one child is a vertical LinearLayout holding the base
 * class's header container on top and, below it, whatever setScrollContentView supplies. The base
 * class creates the ScrollView through createContentView and keeps it as pullRootView. The
 * constructor then fills that view and attaches a ScrollParallaxListener to the inner view's
 * scroll callback. isZoomEnabled lets the base class zoom only while the scroll position is at the
 * very top.
 */
package com.quamevo.zhaoyixia.widget.pullToZoom.pulltozoomview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A ScrollView whose content starts with a header: the zoom view (behind) and the header view
 * (in front). Pulling down at the top makes the header taller, so a centre-cropped zoom image
 * grows; on release it springs back. Scrolling moves the header with parallax
 * (ScrollParallaxListener), and the scroll is reported to setOnScrollViewChangedListener's
 * listener.
 */
public class PullToZoomScrollViewEx extends PullToZoomBase<ScrollView> {
    static final String TAG = PullToZoomScrollViewEx.class.getSimpleName();

    /**
     * Reports the inner ScrollView's onScrollChanged.
     */
    public interface OnInternalScrollChangedListener {
        void onInternalScrollChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * The same callback under the name AboutActivity uses; setOnScrollViewChangedListener takes
     * either.
     */
    public interface OnScrollChangedListener extends OnInternalScrollChangedListener {
    }

    /**
     * Package-private, so other code in this package can read the listener set by
     * setOnScrollViewChangedListener; it is separate from the inner view's own listener.
     */
    OnInternalScrollChangedListener onScrollViewChangedListener;
    private LinearLayout rootContainer;
    private View contentView;

    public PullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs, new EaseOutQuinticInterpolator());
        // A ScrollView accepts only one direct child, so the header and the content share this
        // container, which is the one child added below.
        rootContainer = new LinearLayout(context);
        rootContainer.setOrientation(LinearLayout.VERTICAL);
        // The header is added first with the base class's headerHeight, so any content view added
        // later always sits beneath it.
        rootContainer.addView(headerContainer,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        pullRootView.addView(rootContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ((InternalScrollView) pullRootView).setOnScrollViewChangedListener(new ScrollParallaxListener(this));
    }

    @Override
    protected ScrollView createContentView(Context context, AttributeSet attrs) {
        // The outer view's attributes (its id among them) stay on the outer view.
        return new InternalScrollView(context);
    }

    @Override
    public void handleStyledAttributes(TypedArray typedArray) {
        // No styled attributes: the header, zoom and content views are all set in code.
    }

    public void setOnScrollViewChangedListener(OnInternalScrollChangedListener listener) {
        onScrollViewChangedListener = listener;
    }

    public void setScrollContentView(View contentView) {
        // Replaces rather than stacks: an earlier content view is removed first, so calling this
        // twice leaves one content view below the header.
        if (this.contentView != null) {
            rootContainer.removeView(this.contentView);
        }
        this.contentView = contentView;
        rootContainer.addView(contentView);
    }

    @Override
    protected boolean isZoomEnabled() {
        // Zooming is allowed only at scroll offset 0; at an offset of 1 pixel or more, a pull
        // scrolls the content instead.
        return pullRootView.getScrollY() == 0;
    }

    /**
     * The inner ScrollView, which reports its scroll changes.
     */
    static class InternalScrollView extends ScrollView {
        private OnInternalScrollChangedListener listener;

        InternalScrollView(Context context) {
            super(context);
        }

        void setOnScrollViewChangedListener(OnInternalScrollChangedListener listener) {
            this.listener = listener;
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            // super runs first, so the new scroll position is already applied when the listener
            // hears of it; with no listener set, the change is only applied.
            super.onScrollChanged(l, t, oldl, oldt);
            if (listener != null) {
                listener.onInternalScrollChanged(l, t, oldl, oldt);
            }
        }
    }
}
