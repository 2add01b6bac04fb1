/*
 * Scrolling is done by laying the children out again rather than by scrolling the view. offsetX is
 * the scroll position, and every drag step changes it and requests a full layout. Each onLayout
 * rebuilds every adapter item, offering the old child at the same index for reuse, measures all of
 * them and places them left to right, shifted by offsetX. onInterceptTouchEvent decides when a
 * horizontal drag starts, and onTouchEvent applies the movement.
 */
package com.quamevo.zhaoyixia.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向列表: 适配器的各项从左到右排开, 左右拖动滚动; 点击由各项自己的监听处理
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Pixels scrolled from the left, kept between 0 and maxOffsetX.
     */
    private int offsetX;
    /**
     * How much wider the content is than the view; 0 when it fits.
     */
    private int maxOffsetX;
    private float downX;
    private float lastX;
    private boolean dragging;
    /**
     * The platform's minimum move distance before a drag begins.
     */
    private final int touchSlop;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Any data change rebuilds all children in the next layout pass.
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter stops notifying this view before the new one is registered.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // A new adapter starts at the left edge, with no views kept for reuse.
        offsetX = 0;
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 旧的子项交给适配器复用
        List<View> old = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            old.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        if (adapter == null) return;
        int height = bottom - top - getPaddingTop() - getPaddingBottom();
        int x = getPaddingLeft();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Reuse is by position only: the old child at index i is offered back to item i,
            // whatever its view type.
            View child = adapter.getView(i, i < old.size() ? old.get(i) : null, this);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // Added without requesting another layout, since this code is already inside a layout
            // pass.
            addViewInLayout(child, -1, params, true);
            // Width is unbounded so each item takes its natural width; height is capped at the
            // padded height.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            x += child.getMeasuredWidth();
        }
        // Example: with no padding, a view width of 300 and items totalling 500 give maxOffsetX
        // 200; items totalling 250 give 0.
        maxOffsetX = Math.max(0, x + getPaddingRight() - (right - left));
        // When the data shrinks, the offset is pulled back so that no empty gap shows at the
        // right.
        offsetX = Math.min(offsetX, maxOffsetX);
        x = getPaddingLeft() - offsetX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each item is centred vertically within the padded area.
            int childTop = getPaddingTop() + (height - child.getMeasuredHeight()) / 2;
            child.layout(x, childTop, x + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the finger moves more than touchSlop from downX, the gesture is taken from
                // the children.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    lastX = ev.getX();
                }
                break;
            default:
                break;
        }
        // Until dragging starts, events reach the children, so item taps still work.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises offsetX; the result is clamped to the scroll
                // range.
                offsetX = Math.max(0, Math.min(maxOffsetX, offsetX + (int) (lastX - ev.getX())));
                lastX = ev.getX();
                requestLayout();
                break;
            default:
                // Up or cancel clears dragging.
                dragging = false;
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
