/*
 * Drives user search from the search view: submitting a query stores it as keyword, which the
 * retry path reuses, and starts a search. Any change to the text clears the empty view. Both
 * events are reported as handled.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.support.v7.widget.SearchView;

import com.quamevo.zhaoyixia.util.UiUtils;

/**
 * 搜索框输入监听
 */
class SearchQueryListener implements SearchView.OnQueryTextListener {

    final SearchUserActivity activity;

    SearchQueryListener(SearchUserActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean onQueryTextSubmit(String query) {

        activity.keyword = query;
        activity.search(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        UiUtils.dismissEmptyView(activity.getContainer());
        return true;
    }
}
