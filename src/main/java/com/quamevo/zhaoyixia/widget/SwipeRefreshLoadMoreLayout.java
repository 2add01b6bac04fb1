/*
 * A pull-to-refresh layout that also watches for an upward drag past the touch slop while its
 * ListView is scrolled to the end, and then asks its listener to load more. setFooterView must be
 * called first, because it supplies the ListView, the slop and the footer used as the loading
 * indicator. The loading flag set by triggerLoad blocks further requests until setLoading(false)
 * is called. That call also removes or hides the footer and clears the recorded touch positions.
 */
package com.quamevo.zhaoyixia.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

public class SwipeRefreshLoadMoreLayout extends SwipeRefreshLayout {
    private boolean loading = false;
    private ListView listView;
    private View footerView;
    private int touchSlop;
    private int startY;
    private int currentY;

    private OnLoadListener loadListener;

    public SwipeRefreshLoadMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeRefreshLoadMoreLayout(Context context) {
        this(context, null);
    }

    public void setFooterView(Context context, ListView listView, int resId) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        footerView = LayoutInflater.from(context).inflate(resId, null, false);
        listView.addFooterView(footerView);

        // 隐藏加载布局
        footerView.setVisibility(View.GONE);
        // 不显示Footer部分的分隔符
        listView.setFooterDividersEnabled(false);
        this.listView = listView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every event still goes on to super afterwards, so the refresh gesture keeps working.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                currentY = (int) event.getRawY();
                // A move that has not yet passed the slop falls through to the up-case check. That
                // check then fails on hasPulledEnough, so in effect a load starts only on
                // ACTION_UP.
                if (hasPulledEnough()) break;
            case MotionEvent.ACTION_UP:
                if (shouldLoadMore()) {
                    triggerLoad();
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean shouldLoadMore() {
        return isListAtBottom() && !loading && hasPulledEnough();
    }

    private boolean isListAtBottom() {
        // The list counts as at the bottom when the last visible position is the adapter's last
        // index and the last child's bottom edge lies within the list height. That index includes
        // footers once the list wraps its adapter.
        return listView.getCount() > 0 &&
                (listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1) &&
                (listView.getChildAt(listView.getChildCount() - 1).getBottom() <= listView.getHeight());
    }

    private boolean hasPulledEnough() {
        // The pull is measured upward in raw screen pixels. With a start of 800, a current value
        // of 760 and a slop of 24, the difference is 40, which is enough.
        return startY - currentY >= touchSlop;
    }

    private void triggerLoad() {
        if (loadListener != null) {
            // The flag is set before onLoad, so touches during the load cannot start another one.
            setLoading(true);
            loadListener.onLoad();
        }
    }

    /**
     * 设置Footer加载状态
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        if (this.loading) {
            if (isRefreshing()) {
                // 避免同时出现刷新指示bar和加载指示bar
                setRefreshing(false);
            }
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(footerView);
                // 滚动至Footer
                listView.setSelection(listView.getAdapter().getCount() - 1);
            } else {
                footerView.setVisibility(View.VISIBLE);
            }
        } else {
            if (listView.getAdapter() instanceof HeaderViewListAdapter) {
                listView.removeFooterView(footerView);
            } else {
                footerView.setVisibility(View.GONE);

            }
            // Zeroing both positions means the next gesture starts with no pull recorded.
            startY = 0;
            currentY = 0;
        }
    }

    /**
     * 加载监听器
     */
    public interface OnLoadListener {
        void onLoad();
    }

    /**
     * 设置加载监听器
     */
    public void setOnLoadListener(OnLoadListener loadListener) {
        this.loadListener = loadListener;
    }

}
