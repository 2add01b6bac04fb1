/*
 * A helper that either shows a view or removes it from layout; it never uses INVISIBLE.
 */
package com.quamevo.zhaoyixia.widget;

import android.view.View;

public class ViewUtils {
    public static void setVisibilityOrGone(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
