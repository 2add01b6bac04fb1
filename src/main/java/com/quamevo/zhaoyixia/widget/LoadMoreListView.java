/*
 * Load-more is driven by the list's own scroll callbacks. The view registers itself as the scroll
 * listener, tracks the latest scroll state, and in onScroll fires the load when the last row is
 * visible during a user scroll. loadingMore limits this to one request at a time until
 * onLoadMoreComplete clears it.
 */
package com.quamevo.zhaoyixia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quamevo.zhaoyixia.util.UiUtils;

/**
 * 滑到底部时加载更多的列表: 用户把最后一项滑入屏幕时显示底部"正在加载..."并回调 onLoadMore,
 * 数据回来后调用 onLoadMoreComplete 收起底部. 一屏放得下全部数据时不触发.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Set when a load starts; until it is cleared, onScroll ignores reaching the bottom.
     */
    private boolean loadingMore = false;
    /**
     * The last state from onScrollStateChanged; IDLE blocks loads that come from layout-only
     * scroll calls.
     */
    private int scrollState = SCROLL_STATE_IDLE;
    private View footerContent;

    public LoadMoreListView(Context context) {
        super(context);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // 底部容器常驻, 只切换里面文字的显示, 收起时高度为0
        FrameLayout footer = new FrameLayout(context);
        TextView tvLoading = new TextView(context);
        tvLoading.setText("正在加载...");
        tvLoading.setGravity(Gravity.CENTER);
        int padding = UiUtils.dip2px(context, 12);
        tvLoading.setPadding(padding, padding, padding, padding);
        footer.addView(tvLoading, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tvLoading.setVisibility(View.GONE);
        footerContent = tvLoading;
        // 底部不可点击, 点击事件只落在数据项上
        addFooterView(footer, null, false);
        setFooterDividersEnabled(false);
        // This view occupies the list's single scroll-listener slot, so another
        // setOnScrollListener call would replace it and stop load-more.
        super.setOnScrollListener(this);
    }

    /**
     * 设置加载更多监听, 传 null 关闭加载更多
     */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
        // Clearing the listener also hides a footer that was left showing.
        if (listener == null) onLoadMoreComplete();
    }

    /**
     * 一页数据加载结束(成功、为空或失败), 收起底部, 允许再次加载
     */
    public void onLoadMoreComplete() {
        loadingMore = false;
        footerContent.setVisibility(View.GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onLoadMoreListener == null || loadingMore) return;
        // 全部可见(一屏放得下)时不加载; 只在用户滑动到最后一项时加载
        if (visibleItemCount == totalItemCount) return;
        // The footer counts as a row: with 10 data rows the total is 11, and firstVisibleItem 6
        // with visibleItemCount 5 reaches 11.
        boolean atBottom = firstVisibleItem + visibleItemCount >= totalItemCount;
        // Requiring a non-idle state keeps layout passes and data changes from starting a load on
        // their own.
        if (atBottom && scrollState != SCROLL_STATE_IDLE) {
            loadingMore = true;
            footerContent.setVisibility(View.VISIBLE);
            // The flag is set before the callback, so a scroll event during the callback cannot
            // start a second load.
            onLoadMoreListener.onLoadMore();
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
