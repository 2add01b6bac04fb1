/*
 * A click handler for one tab title. It keeps the page index and the pager it was built with, and
 * each click asks that pager to show the page. Whatever else the tab needs then happens in the
 * pager's own page change listener.
 */
package com.quamevo.zhaoyixia.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.quamevo.zhaoyixia.bean.dao.User;

/**
 * A tab title click selects its page. The page change listener of the pager does the rest (for
 * the follow page: the login or recommend screen, or the first load).
 */
public class TabClickListener implements View.OnClickListener {
    private final int page;
    private final ViewPager pager;
    final User currentUser;
    final Context context;

    public TabClickListener(int page, ViewPager pager, User currentUser, Context context) {
        this.page = page;
        this.pager = pager;
        this.currentUser = currentUser;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The same listener can be clicked again at any time; the pager decides whether anything
        // changes.
        pager.setCurrentItem(page);
    }
}
