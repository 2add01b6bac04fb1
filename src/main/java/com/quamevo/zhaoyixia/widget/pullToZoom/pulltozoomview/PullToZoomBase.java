/*
 * Each gesture moves from intercept to touch handling. onInterceptTouchEvent takes over a gesture
 * once isZoomEnabled holds and the finger has moved down past the touch slop, mostly vertically.
 * onTouchEvent then turns each move into a negative pull distance, halved by FRICTION, and passes
 * it to onScrollChanged. On up or cancel it calls onPullStateChanged, but only if a zoom happened.
 * Between events, state is shared through isBeingDragged, zooming, and the last and initial touch
 * coordinates.
 */
package com.quamevo.zhaoyixia.widget.pullToZoom.pulltozoomview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Base of the pull-to-zoom views: it holds the scrolling root from createContentView and turns a
 * downward drag, made while isZoomEnabled says the root is at its top, into onScrollChanged
 * calls; releasing the drag calls onPullStateChanged. By default these grow headerContainer,
 * which holds the zoom view behind the header view, and spring it back to headerHeight; a
 * subclass that uses them adds headerContainer to its scrolling root.
 */
public abstract class PullToZoomBase<T extends View> extends LinearLayout implements IPullToZoom<T> {
    /**
     * The header follows the finger at half its speed.
     */
    private static final float FRICTION = 2.0f;
    /**
     * Length in milliseconds of the spring-back.
     */
    private static final long SPRING_BACK_DURATION = 200;

    protected T pullRootView;
    protected View headerView;
    protected View zoomView;
    protected FrameLayout headerContainer;
    /**
     * The header's resting height: 9/16 of the screen width unless a subclass changes it.
     */
    protected int headerHeight;
    private final Interpolator springBackInterpolator;
    private ValueAnimator springBack;

    private boolean pullToZoomEnabled = true;
    private boolean parallax = true;
    /**
     * The only flag that touch handling changes. It is set on the first dragged move and cleared
     * after the spring-back starts.
     */
    private boolean zooming = false;
    private boolean hideHeader = false;

    private int touchSlop;
    private boolean isBeingDragged = false;
    private float lastMotionY;
    private float lastMotionX;
    /**
     * The Y where the gesture went down. The pull distance is measured from here, not from
     * lastMotionY.
     */
    private float initialMotionY;

    public PullToZoomBase(Context context) {
        this(context, null);
    }

    public PullToZoomBase(Context context, AttributeSet attrs) {
        this(context, attrs, null);
    }

    /**
     * Protected, so only subclasses choose the spring-back interpolator. The public constructors
     * pass null, which ValueAnimator treats as linear.
     */
    protected PullToZoomBase(Context context, AttributeSet attrs, Interpolator springBackInterpolator) {
        super(context, attrs);
        this.springBackInterpolator = springBackInterpolator;
        // Example: a 1080px-wide screen gives 607, because integer division drops the .5.
        headerHeight = context.getResources().getDisplayMetrics().widthPixels * 9 / 16;
        headerContainer = new FrameLayout(context);
        setOrientation(LinearLayout.VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Called from the constructor, before any subclass field is set. A null result leaves this
        // layout empty.
        pullRootView = createContentView(context, attrs);
        if (pullRootView != null) {
            addView(pullRootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Creates the scrolling root. It runs inside this class's constructor, before the subclass's
     * own fields are initialised.
     */
    protected abstract T createContentView(Context context, AttributeSet attrs);

    /**
     * Whether a downward drag should zoom now, i.e. the scrolling root is at its top.
     */
    protected abstract boolean isZoomEnabled();

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        updateHeaderView();
    }

    public void setZoomView(View zoomView) {
        this.zoomView = zoomView;
        updateHeaderView();
    }

    /**
     * Both views fill the header, the zoom view behind the header view.
     */
    private void updateHeaderView() {
        // Rebuilt from scratch on every set, so the zoom view always sits below the header view
        // whichever is set first.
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
     * The drag moved; newScrollValue is the pull distance as a negative scroll value.
     */
    protected void onScrollChanged(int newScrollValue) {
        // A new drag stops a running spring-back, so the height follows the finger again at once.
        if (springBack != null && springBack.isRunning()) {
            springBack.cancel();
        }
        // Example: with headerHeight 607 and newScrollValue -50, the container becomes 657px tall.
        setHeaderContainerHeight(headerHeight + Math.abs(newScrollValue));
    }

    /**
     * The drag was released after zooming.
     */
    protected void onPullStateChanged() {
        // Animates from the current height back to headerHeight, for example from 657 to 607 over
        // 200 ms. headerContainer must already have layout params, which a subclass sets when it
        // adds the container.
        springBack = ValueAnimator.ofInt(headerContainer.getLayoutParams().height, headerHeight);
        springBack.setDuration(SPRING_BACK_DURATION);
        springBack.setInterpolator(springBackInterpolator);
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

    @Override
    public View getHeaderView() {
        return headerView;
    }

    @Override
    public T getPullRootView() {
        return pullRootView;
    }

    @Override
    public View getZoomView() {
        return zoomView;
    }

    @Override
    public boolean isPullToZoomEnabled() {
        return pullToZoomEnabled;
    }

    @Override
    public boolean isHideHeader() {
        return hideHeader;
    }

    @Override
    public boolean isParallax() {
        return parallax;
    }

    @Override
    public boolean isZooming() {
        return zooming;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPullToZoomEnabled() || isHideHeader()) {
            return false;
        }
        // The mask drops the pointer-index bits from the action.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        // Up or cancel ends any drag and leaves the event to the child.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            return false;
        }
        // Once dragging, this view keeps intercepting for the rest of the gesture.
        if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Only a gesture that starts at the top records a start point.
                if (isZoomEnabled()) {
                    lastMotionY = initialMotionY = event.getY();
                    lastMotionX = event.getX();
                    isBeingDragged = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isZoomEnabled()) {
                    float y = event.getY();
                    float x = event.getX();
                    // lastMotionY moves only once the drag starts, so diff builds up from the down
                    // point. Example: with touchSlop 24, moving from y 100 to 130 while x changes
                    // by 5 starts the drag.
                    float diff = y - lastMotionY;
                    // Only a mainly vertical, downward move past the touch slop starts a pull.
                    if (diff > touchSlop && Math.abs(diff) > Math.abs(x - lastMotionX)) {
                        lastMotionY = y;
                        lastMotionX = x;
                        isBeingDragged = true;
                    }
                }
                break;
        }
        // Returning true takes the gesture from the child list, which then receives ACTION_CANCEL.
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isPullToZoomEnabled() || isHideHeader()) {
            return false;
        }
        // A down that starts on a screen edge is ignored.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
                if (isBeingDragged) {
                    lastMotionY = event.getY();
                    lastMotionX = event.getX();
                    // Example: down at y 100 with the finger now at 300 gives min(-200, 0) = -200,
                    // halved to -100, so the header grows by 100px. Moving above the start point
                    // gives 0, which leaves the header at headerHeight.
                    onScrollChanged(Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION));
                    zooming = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child consumed the down; claiming it makes this view the
                // gesture's target.
                if (isZoomEnabled()) {
                    lastMotionY = initialMotionY = event.getY();
                    lastMotionX = event.getX();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Springs back only if some move actually zoomed; a drag that was claimed but
                // never moved simply ends.
                if (isBeingDragged) {
                    isBeingDragged = false;
                    if (isZooming()) {
                        onPullStateChanged();
                        zooming = false;
                    }
                    return true;
                }
                break;
        }
        return false;
    }
}
