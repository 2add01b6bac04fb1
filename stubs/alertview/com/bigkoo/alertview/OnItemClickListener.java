// Stand-in for Android-AlertView's OnItemClickListener: told which button of an AlertView was clicked.
package com.bigkoo.alertview;

public interface OnItemClickListener {
    /** o is the AlertView; position counts the destructive then the other buttons from 0, cancel is -1. */
    void onItemClick(Object o, int position);
}
