/*
 * Page-change and finish callbacks; after a swipe past the last page, GuideLayout passes the child
 * count as the position.
 */
package com.quamevo.zhaoyixia.widget;

/**
 * 引导页翻页监听
 */
public interface GuideListener {
    void onViewChange(int position);

    void onGuideFinish();
}
