/*
 * A PullToZoomBase subclass whose content view comes from createRecyclerView through
 * createContentView. In this class createRecyclerView returns null and isZoomEnabled returns
 * false. The header, zoom-view, styled-attribute, scroll and pull-state overrides have empty
 * bodies.
 */
package com.quamevo.zhaoyixia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import com.quamevo.zhaoyixia.widget.pullToZoom.pulltozoomview.PullToZoomBase;

public class PullToZoomRecyclerViewEx extends PullToZoomBase {
    private static final String TAG = PullToZoomRecyclerViewEx.class.getSimpleName();
    private static final Interpolator INTERPOLATOR = new QuartOutInterpolator();

    @Override
    protected View createContentView(Context context, AttributeSet attrs) {
        return createRecyclerView(context, attrs);
    }

    /**
     * This method is protected, so a subclass can supply the list. As written it returns null, and
     * createContentView passes that value straight on.
     */
    protected RecyclerView createRecyclerView(Context context, AttributeSet attrs) {
        return null;
    }

    @Override
    public void handleStyledAttributes(TypedArray a) {

    }

    @Override
    protected boolean isZoomEnabled() {
        // Returning false reports zooming as disabled for this view.
        return false;
    }

    @Override
    public void setHeaderView(View headerView) {

    }

    @Override
    public void setZoomView(View zoomView) {

    }

    public PullToZoomRecyclerViewEx(Context context) {
        super(context);
    }

    public PullToZoomRecyclerViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int i) {
    }

    @Override
    protected void onPullStateChanged() {

    }
}
