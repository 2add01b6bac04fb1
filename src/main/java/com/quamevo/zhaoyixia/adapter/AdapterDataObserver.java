/*
 * Relays each change event of owner.adapter to owner. Every callback first sets owner.hasItems
 * from the inner adapter's current count, then re-sends the same notification with the same
 * positions and counts.
 */
package com.quamevo.zhaoyixia.adapter;

import android.support.v7.widget.RecyclerView;

class AdapterDataObserver extends RecyclerView.AdapterDataObserver {

    final DataObservingAdapter owner;

    AdapterDataObserver(DataObservingAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        // hasItems is set before the notify, so anything the notify triggers reads the new state.
        // A count of 0 makes it false.
        owner.hasItems = owner.adapter.getItemCount() > 0;
        owner.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        owner.hasItems = owner.adapter.getItemCount() > 0;
        owner.notifyItemRangeChanged(positionStart, itemCount);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        owner.hasItems = owner.adapter.getItemCount() > 0;
        owner.notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        owner.hasItems = owner.adapter.getItemCount() > 0;
        owner.notifyItemRangeRemoved(positionStart, itemCount);
    }

}
