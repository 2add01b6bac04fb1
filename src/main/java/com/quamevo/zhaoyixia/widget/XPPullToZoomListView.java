package com.quamevo.zhaoyixia.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.quamevo.zhaoyixia.widget.pullToZoom.pulltozoomview.PullToZoomBase;

/**
 * A ListView whose first list header holds the zoom view (behind) and the header view (in
 * front). Pulling down while the list is at its top makes that header taller; on release it
 * springs back to the height given by setHeaderLayoutParams.
 */
public class XPPullToZoomListView extends PullToZoomBase<ListView> {
    private static final Interpolator INTERPOLATOR = new QuartOutInterpolator();
    private static final long SPRING_BACK_DURATION = 200;

    private FrameLayout headerContainer;
    /**
     * The header's resting height; 9/16 of the screen width until setHeaderLayoutParams.
     */
    private int headerHeight;
    private ValueAnimator springBack;

    public XPPullToZoomListView(Context context) {
        this(context, null);
    }

    public XPPullToZoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = context.getResources().getDisplayMetrics().widthPixels * 9 / 16;
        headerContainer = new FrameLayout(context);
        headerContainer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        pullRootView.addHeaderView(headerContainer);
    }

    @Override
    protected ListView createContentView(Context context, AttributeSet attrs) {
        // The outer view's attributes (its id among them) stay on the outer view.
        return new ListView(context);
    }

    @Override
    public void handleStyledAttributes(TypedArray typedArray) {
        // No styled attributes: the header and zoom views are set in code.
    }

    @Override
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        updateHeaderView();
    }

    @Override
    public void setZoomView(View zoomView) {
        this.zoomView = zoomView;
        updateHeaderView();
    }

    /**
     * Sets the header's resting size.
     */
    public void setHeaderLayoutParams(AbsListView.LayoutParams layoutParams) {
        headerHeight = layoutParams.height;
        headerContainer.setLayoutParams(layoutParams);
    }

    /**
     * Both views fill the header, the zoom view behind the header view.
     */
    private void updateHeaderView() {
        headerContainer.removeAllViews();
        if (zoomView != null) {
            headerContainer.addView(zoomView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (headerView != null) {
            headerContainer.addView(headerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * The list is at its top: the zoom header is the first visible row and not scrolled up.
     */
    @Override
    protected boolean isZoomEnabled() {
        if (pullRootView.getFirstVisiblePosition() != 0) {
            return false;
        }
        View first = pullRootView.getChildAt(0);
        return first == null || first.getTop() >= pullRootView.getTop();
    }

    @Override
    protected void onScrollChanged(int newScrollValue) {
        if (springBack != null && springBack.isRunning()) {
            springBack.cancel();
        }
        setHeaderContainerHeight(headerHeight + Math.abs(newScrollValue));
    }

    @Override
    protected void onPullStateChanged() {
        springBack = ValueAnimator.ofInt(headerContainer.getLayoutParams().height, headerHeight);
        springBack.setDuration(SPRING_BACK_DURATION);
        springBack.setInterpolator(INTERPOLATOR);
        springBack.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderContainerHeight((Integer) animation.getAnimatedValue());
            }
        });
        springBack.start();
    }

    private void setHeaderContainerHeight(int height) {
        ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
        lp.height = height;
        headerContainer.setLayoutParams(lp);
    }
}
