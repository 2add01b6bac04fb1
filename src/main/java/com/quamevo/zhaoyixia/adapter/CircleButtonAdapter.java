/*
 * Builds a list of labelled buttons from five boolean flags and shows each one's label in a row
 * inflated from item_circle_btn. The constructor appends one entry for each flag that is true, in
 * the fixed order WC, EXIT, 收费, 洗车, 电梯, so the count is between zero and five.
 */
package com.quamevo.zhaoyixia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevo.zhaoyixia.R;

import java.util.ArrayList;

public class CircleButtonAdapter extends BaseAdapter {

	private boolean hasWc;
	private boolean hasExit;
	private boolean hasCharge;
	private boolean hasWash;
	private boolean hasElevator;
	
	
	/**
	 * Pairs a code string with its display label; getView shows only the label.
	 */
	public class CircleButtonItem{
		public String code;
		public String label;
	}
	ArrayList<CircleButtonItem> items;
	private Context context;
	
	/**
	 * For example, flags (true, false, true, false, false) give two entries: WC at position 0 and
	 * 收费 at position 1.
	 */
	public CircleButtonAdapter(Context context, boolean hasWc, boolean hasExit, boolean hasCharge, boolean hasWash, boolean hasElevator) {
	    super();
	    items = new ArrayList<CircleButtonItem>();
	    this.hasWc = hasWc;
	    this.hasExit = hasExit;
	    this.hasCharge = hasCharge;
	    this.hasWash = hasWash;
	    this.hasElevator=hasElevator;

	    this.context = context;
	    
	    if(hasWc){
	    	CircleButtonItem item = new CircleButtonItem();
	    	item.code = "#**#";
	    	item.label = "WC";
	    	items.add(item);
	    }
	    if(hasExit){
	    	CircleButtonItem item = new CircleButtonItem();
	    	item.code = "#--#";
	    	item.label = "EXIT";
	    	items.add(item);
	    }
	    if(hasCharge){
	    	CircleButtonItem item = new CircleButtonItem();
	    	item.code = "#$$#";
	    	item.label = "收费";
	    	items.add(item);
	    }
	     if(hasWash){
	        CircleButtonItem item = new CircleButtonItem();
	        item.code = "#@@#";
	        item.label = "洗车";
	        items.add(item);
	    }
         if(hasElevator){
            CircleButtonItem item = new CircleButtonItem();
             item.code = "#######======";
            item.label = "电梯";
            items.add(item);
        }
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Position must be within 0 to getCount() - 1, otherwise ArrayList.get throws.
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout layout;
		// A recycled row is reused as is, and only its label text is replaced below.
		if(convertView == null){
			layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_circle_btn, null);
		}
		else{
			layout = (LinearLayout)convertView;
		}
		
		// Overwrites any tag left from the row's earlier use with its current position.
		layout.setTag(position);
		TextView contentView = (TextView)layout.findViewById(R.id.tv_content);
		contentView.setText(items.get(position).label);
		return layout;
	}

}
