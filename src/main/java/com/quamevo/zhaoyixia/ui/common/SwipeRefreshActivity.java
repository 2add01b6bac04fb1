/*
 * Base screen for a list with pull-to-refresh and load-more paging. Subclasses supply onRefresh
 * and onLoadMore, which this class registers on the two bound views, and they call stopLoadMore
 * once a page has arrived.
 */
package com.quamevo.zhaoyixia.ui.common;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.Bind;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.ui.base.BaseActivity;
import com.quamevo.zhaoyixia.widget.LoadMoreListView;

public abstract class SwipeRefreshActivity extends BaseActivity
implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListView.OnLoadMoreListener  {

    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.listview)
    LoadMoreListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listeners can only be attached after super.onCreate has bound the views.
        swipeRefreshLayout.setOnRefreshListener(this);
        mListView.setOnLoadMoreListener(this);
    }

    @Override
    protected int getLayoutId() {
        // Any subclass that overrides this layout must still contain views with ids
        // swipe_refresh_layout and listview.
        return R.layout.activity_social_follow;
    }

    public LoadMoreListView getListView(){
        return mListView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout(){
        return swipeRefreshLayout;
    }

    public void stopLoadMore(){
        mListView.onLoadMoreComplete();
    }
}
