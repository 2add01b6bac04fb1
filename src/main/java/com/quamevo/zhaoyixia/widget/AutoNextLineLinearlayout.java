package com.quamevo.zhaoyixia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Hashtable;

/**
 * Lays children left to right and starts a new line when a child, placed after the left padding
 * and the 8px gaps, would pass the container width. Positions are computed in onMeasure, kept in boundsMap and applied in onLayout.
 */
public class AutoNextLineLinearlayout extends LinearLayout {
    int top, right, bottom, left;

    public AutoNextLineLinearlayout(Context context) {
        super(context);
    }

    public AutoNextLineLinearlayout(Context context, int resource, int textViewResourceId) {
        super(context);
    }

    public AutoNextLineLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private class ChildBounds {
        int left, top, right, bottom;
    }

    Hashtable boundsMap = new Hashtable();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);

        //the number of child view
        int childCount = getChildCount();
        int widthUsed = 0, heightUsed = 0;
        left = right = top = bottom = 0;
        int point = 0;
        int topMargin = 0;
        if (childCount == 0) {
            //no child view, then direct finish it
            setMeasuredDimension(width, 0);
        } else {
            //measure child view
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                // A spec of 0 is UNSPECIFIED, so each child reports its own preferred size
                // whatever its layout params or the container width.
                child.measure(0, 0);
                int childw = child.getMeasuredWidth();
                int childh = child.getMeasuredHeight();

                widthUsed += childw;
                ChildBounds bounds = new ChildBounds();
                //left edge: left padding plus the widths of the previous children in this line
                left = getPosition(i - point, i);
                right = left + child.getMeasuredWidth();

                //if the child's right edge, after padding and gaps, passes the width, than auto next line
                if (right > width) {
                    left = getPaddingLeft();
                    right = left + child.getMeasuredWidth();
                    widthUsed = childw;
                    // The next line's top is the lowest bottom so far plus 5, e.g. a line whose
                    // tallest child ends at 40 gives 45.
                    topMargin = heightUsed + 5;  //the next line's top
                    top = topMargin;
                    point = i;
                }
                bottom = top + child.getMeasuredHeight();
                heightUsed = Math.max(heightUsed, bottom);
                bounds.left = left;
                // Laid out 3 pixels below the line top with the bottom unchanged, e.g. top 45 and
                // height 40 give 48 to 85.
                bounds.top = top + 3;
                bounds.right = right;
                bounds.bottom = bottom;
                //put every child view positon to map
                boundsMap.put(child, bounds);
            }

            // Height is the lowest child bottom plus the bottom padding; heightMeasureSpec is not
            // consulted.
            setMeasuredDimension(width, heightUsed + getPaddingBottom());
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LinearLayout.LayoutParams(0, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int i = 0;
        for (i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            ChildBounds childBounds = (ChildBounds) (boundsMap.get(child));
            if (childBounds != null) {
                //default fin the view according t the childbounds's position
                child.layout(childBounds.left, childBounds.top, childBounds.right, childBounds.bottom);
            } else {
                Log.i("MyLayout", "error");
            }
        }
    }

    /**
     * position of left side
     *
     * @param posInLine index of the child within its line
     * @param pos       index of the child
     */
    public int getPosition(int posInLine, int pos) {
        int right = 0;
        if (posInLine > 0) {
            right = getPosition(posInLine - 1, pos - 1) + getChildAt(pos - 1).getMeasuredWidth() + 8;
        } else {
            return getPaddingLeft();
        }
        return right;
    }

}
