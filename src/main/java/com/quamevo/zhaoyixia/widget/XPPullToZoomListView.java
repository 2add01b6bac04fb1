/*
 * Plugs a plain ListView into PullToZoomBase. The base constructor builds the list through
 * createContentView. This constructor then sizes headerContainer to headerHeight and adds it as
 * the list's first header row, so it scrolls with the rows. isZoomEnabled tells the base when a
 * downward drag may zoom, and QuartOutInterpolator shapes the spring-back.
 */
package com.quamevo.zhaoyixia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.quamevo.zhaoyixia.widget.pullToZoom.pulltozoomview.PullToZoomBase;

/**
 * A ListView whose first list header holds the zoom view (behind) and the header view (in
 * front). Pulling down while the list is at its top makes that header taller; on release it
 * springs back to the height given by setHeaderLayoutParams.
 */
public class XPPullToZoomListView extends PullToZoomBase<ListView> {
    public XPPullToZoomListView(Context context) {
        this(context, null);
    }

    public XPPullToZoomListView(Context context, AttributeSet attrs) {
        super(context, attrs, new QuartOutInterpolator());
        // This must run after super, because headerContainer and headerHeight are only set in the
        // base constructor.
        headerContainer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        pullRootView.addHeaderView(headerContainer);
    }

    /**
     * Called from the base constructor, before this class's fields exist.
     */
    @Override
    protected ListView createContentView(Context context, AttributeSet attrs) {
        // The outer view's attributes (its id among them) stay on the outer view.
        return new ListView(context);
    }

    @Override
    public void handleStyledAttributes(TypedArray typedArray) {
        // No styled attributes: the header and zoom views are set in code.
    }

    /**
     * Sets the header's resting size.
     */
    public void setHeaderLayoutParams(AbsListView.LayoutParams layoutParams) {
        // The height is stored too, so the spring-back returns to this size rather than to the
        // 9/16 default.
        headerHeight = layoutParams.height;
        headerContainer.setLayoutParams(layoutParams);
    }

    /**
     * The list is at its top: the zoom header is the first visible row and not scrolled up.
     */
    @Override
    protected boolean isZoomEnabled() {
        if (pullRootView.getFirstVisiblePosition() != 0) {
            return false;
        }
        // When no child is laid out yet, the list counts as being at its top.
        View first = pullRootView.getChildAt(0);
        return first == null || first.getTop() >= pullRootView.getTop();
    }
}
