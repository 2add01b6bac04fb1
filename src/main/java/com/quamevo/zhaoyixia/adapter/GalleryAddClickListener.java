/*
 * Forwards a click on the add button to the adapter's addButtonListener. That listener must be set
 * before the first click, or the dereference throws.
 */
package com.quamevo.zhaoyixia.adapter;

import android.view.View;

/**
 * gallery add image button click listener
 */
class GalleryAddClickListener implements View.OnClickListener  {

    final GalleryAdapter adapter;

    GalleryAddClickListener(GalleryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.addButtonListener.onAddButtonClick(v);
    }

}
