/*
 * The context-only constructor gives a vertical, non-reversed layout, and auto-measure is switched
 * on right after it so the RecyclerView sizes from its items.
 */
package com.quamevo.zhaoyixia.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 按内容测量大小的 LinearLayoutManager, 使 RecyclerView 能 wrap_content
 */
public class AutoMeasureLayoutManager extends LinearLayoutManager {

    public AutoMeasureLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }
}
