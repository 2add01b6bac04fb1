/*
 * Keeps a list of items behind a RecyclerView adapter: subclasses bind the views, while add,
 * remove and clear change the list and redraw it all with notifyDataSetChanged.
 */
package com.quamevo.zhaoyixia.adapter.list;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class DataListAdapter<VH extends RecyclerView.ViewHolder,T> extends RecyclerView.Adapter<VH>{
    public List<T> items;
    public DataListAdapter(){
        this.items = new ArrayList<>();
    }

    public void addData(List<T> items){
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void addData(T item){
        this.items.add(item);
        notifyDataSetChanged();
    }

    public int indexOfObject(T item){
        return this.items.indexOf(item);
    }

    /**
     * Finds the slot with equals, so an updated copy replaces the stored one; an item not in the
     * list gives index -1 and set throws.
     */
    public void replaceData(T item){
        setData(indexOfObject(item),item);
    }

    /**
     * Sends no change notice; the caller must refresh the view.
     */
    public void setData(int position,T item){
        this.items.set(position,item);
    }

    public void removeData(int position){
        this.items.remove(position);
        notifyDataSetChanged();
    }

    public void clearData(){
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public T getItem(int position){
        return items.get(position);
    }
}
