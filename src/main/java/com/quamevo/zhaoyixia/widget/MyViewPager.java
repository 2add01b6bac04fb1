/*
 * A ViewPager subclass that adds nothing of its own: the code constructor and the layout
 * constructor both forward to ViewPager, and nothing is overridden, so paging, touch and adapter
 * handling all come from the parent.
 */
package com.quamevo.zhaoyixia.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of HomeFragment's follow and hot pages; it behaves as a plain ViewPager.
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
