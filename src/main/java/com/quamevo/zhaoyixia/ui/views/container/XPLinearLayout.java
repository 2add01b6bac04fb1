/*
 * A LinearLayout base whose constructors each run the parent constructor, then hand the context,
 * an inflater from it and the attributes (null in the one-argument form) to the init hook.
 */
package com.quamevo.zhaoyixia.ui.views.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public class XPLinearLayout extends LinearLayout {

    public XPLinearLayout(Context context) {
        super(context);

        init(context, LayoutInflater.from(context), null);
    }

    public XPLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, LayoutInflater.from(context), attrs);
    }

    public XPLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, LayoutInflater.from(context), attrs);
    }

    /**
     * Runs inside construction, before subclass field initializers.
     */
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) { }

}
