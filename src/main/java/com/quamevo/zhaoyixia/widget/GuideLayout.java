/*
 * Pages are laid side by side at full width, and the view scrolls its own content. A drag moves
 * the content directly, and on release it either settles on the same page or moves by one,
 * animated by a Scroller through computeScroll. currentPage holds the settled page and is the base
 * for both drag offsets and snapping. Every release reports a page to the listener, even when the
 * page did not change.
 */
package com.quamevo.zhaoyixia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 引导页容器: 子视图横向排列, 每页占满, 左右滑动翻页; 在最后一页继续左滑时通知翻到 getChildCount() 页
 */
public class GuideLayout extends ViewGroup {
    private final Scroller scroller;
    private GuideListener listener;
    private int currentPage;
    private float downX;

    public GuideLayout(Context context) {
        this(context, null);
    }

    public GuideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    public void setOnViewChangeListener(GuideListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child gets the parent's own specs, so every page is as large as the layout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Page i starts at x = i*width; width 1080 puts page 2 at 2160..3240, and scrollX
            // chooses which page shows.
            child.layout(i * width, 0, (i + 1) * width, b - t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // All touches are taken from the children, so pages never receive taps.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The offset follows the finger from the settled page: on page 1 with width 1080,
                // a 200 px move to the left gives 1280.
                int target = (int) (currentPage * getWidth() + downX - event.getX());
                // Clamped to the range from 0 to the start of the last page, so dragging past
                // either end does not scroll further.
                scrollTo(Math.max(0, Math.min(target, (getChildCount() - 1) * getWidth())), 0);
                return true;
            case MotionEvent.ACTION_UP:
                float dx = downX - event.getX();
                int page = currentPage;
                // A move of more than a quarter of the width flips one page; with width 1080 that
                // means more than 270 px.
                if (dx > getWidth() / 4f) page++;
                else if (-dx > getWidth() / 4f) page--;
                snapToPage(page);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void snapToPage(int page) {
        // A page below 0 is raised to 0. A page equal to the child count is not scrolled to and
        // currentPage stays the same, but that page is still reported.
        if (page < 0) page = 0;
        if (page < getChildCount()) {
            currentPage = page;
            // Animates from the current scrollX to the page start by the remaining distance.
            scroller.startScroll(getScrollX(), 0, page * getWidth() - getScrollX(), 0);
            invalidate();
        }
        // Called on every release, including one that returns to the same page.
        if (listener != null) listener.onViewChange(page);
    }

    @Override
    public void computeScroll() {
        // While the Scroller is running, each frame scrolls and asks for another draw.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }
}
