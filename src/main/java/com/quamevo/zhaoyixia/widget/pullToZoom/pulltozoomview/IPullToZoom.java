/*
 * The methods PullToZoomBase exposes. There are getters for the header, zoom and scrolling root
 * views; flags that gate or describe the pull (enabled, hidden header, parallax, zooming); and a
 * hook for styled attributes. PullToZoomBase's touch methods check isPullToZoomEnabled and
 * isHideHeader before anything else.
 */
package com.quamevo.zhaoyixia.widget.pullToZoom.pulltozoomview;

import android.content.res.TypedArray;
import android.view.View;

/**
 * Shared contract for pull-to-zoom views. T is the type of the root view that scrolls.
 */
public interface IPullToZoom<T extends View> {

    /**
     * 获得头部视图
     *
     * @return
     */
    public View getHeaderView();

    public T getPullRootView();

    /**
     * 拉动是否放大
     *
     * @return
     */
    public boolean isPullToZoomEnabled();

    /**
     * 是否隐藏头部
     *
     * @return
     */
    public boolean isHideHeader();

    /**
     * 获得放大视图
     *
     * @return
     */
    public View getZoomView();

    /**
     * 视差滚动是否可用
     *
     * @return
     */
    public boolean isParallax();

    /**
     * 正在放大
     *
     * @return
     */
    public boolean isZooming();

    /**
     * Applies the settings from the styled attributes that the caller passes in.
     */
    public void handleStyledAttributes(TypedArray typedArray);
}
