/*
 * Handles a row's delete button for NotificationAdapter by reading its deleteListener and changing
 * its items list directly, then telling the adapter which position went away.
 */
package com.quamevo.zhaoyixia.adapter;

import android.util.Log;
import android.view.View;

/**
 * 删除事件监听器
 */
class NotificationDelButtonListener implements NotificationAdapter.NotificationViewHolder.DelButtonClickListener {
    /**
     * The adapter whose items and deleteListener are read and changed on every click.
     */
    final NotificationAdapter adapter;

    NotificationDelButtonListener (NotificationAdapter adapter) {
        this.adapter=adapter;
    }

    @Override
    public void onDelButtonClick(View view, int position) {
        // The listener is told before removal so the item is still at this position.
        if(adapter.deleteListener != null){
            adapter.deleteListener.onDeleted(adapter.items.get(position));
        }
        adapter.items.remove(position);
        // Called after the list removal so the adapter and its data agree.
        adapter.notifyItemRemoved(position);
        Log.d("position","position"+position);
    }
}
