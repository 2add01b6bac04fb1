/*
 * Reload handler for the search error view: it reaches the activity through the result callback
 * that owns it and searches again with the keyword saved at the last submit.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.view.View;

import com.quamevo.zhaoyixia.widget.TipsView;

/**
 * 搜索结果失败重试
 */
class SearchUserRetryListener implements TipsView.OnReloadClickListener {

    final SearchUserResultCallback parent;

    SearchUserRetryListener(SearchUserResultCallback parent) {

        this.parent = parent;
    }

    @Override
    public void onReloadClick(View view) {
        parent.activity.search(parent.activity.keyword);
    }
}
