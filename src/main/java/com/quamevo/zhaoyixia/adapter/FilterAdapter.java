/*
 * Serves five photo filters to an AdapterView and tracks which one is selected. Each row shows a
 * thumbnail and a name, and getView swaps in the selected drawable for the flagged entry. A click
 * on a row marks that filter as the selected one, refreshes the list, and then passes the filter's
 * effect and position to the listener, if one is set. The adapter is the click listener for every
 * row it inflates.
 */
package com.quamevo.zhaoyixia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.util.FrescoHierarchyUtils;
import com.quamevo.zhaoyixia.widget.filter.FilterEffect;
import com.quamevo.zhaoyixia.widget.filter.ValueFilterEffect;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends BaseAdapter implements View.OnClickListener{

	private List<FilterItem> filters;
	private Context context;
	private OnFilterClickListener filterListener = null;
	
	public FilterAdapter(Context context){
		super();
		filters = new ArrayList<FilterItem>();
		this.context = context;
		initFilters();
	}
	
	/**
	 * Adds five entries in display order with none selected, so no thumbnail shows its selected
	 * drawable until the first click.
	 */
	private void initFilters() {
		//初始化滤镜变换类
		filters.add(new FilterItem(R.drawable.filter_0, "原始", new ValueFilterEffect(20),R.drawable.filter_0_s));
		filters.add(new FilterItem(R.drawable.filter_1, "日系", new ValueFilterEffect(60),R.drawable.filter_1_s));
		filters.add(new FilterItem(R.drawable.filter_2, "暖阳", new ValueFilterEffect(150),R.drawable.filter_2_s));
		filters.add(new FilterItem(R.drawable.filter_3, "情书", new ValueFilterEffect(100),R.drawable.filter_3_s));
		filters.add(new FilterItem(R.drawable.filter_4, "LOMO", new ValueFilterEffect(250),R.drawable.filter_4_s));
	}

	@Override
	public int getCount() {
		return filters.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the entry's FilterEffect, not the FilterItem. A position at or past the end
		// gives null, but a negative one throws.
		return position < filters.size() ? filters.get(position).filterEffect : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FilterViewHolder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_filter_photo, null);
			holder = new FilterViewHolder();
			holder.image = (SimpleDraweeView) convertView.findViewById(R.id.iv_filter_img);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_filter_name);
			convertView.setTag(holder);
			// The click listener is attached only when a row is first inflated; recycled rows keep
			// it.
			convertView.setOnClickListener(this);
		}
		else{
			holder = (FilterViewHolder) convertView.getTag();
		}
		// Set again on every bind, so a recycled row's click resolves to the item it shows now.
		holder.position = position;	
		if(filters.get(position).selected){
			holder.image.setHierarchy(FrescoHierarchyUtils.setImageDrawable(context,filters.get(position).selectedDrawableRes));
		}
		else{
			holder.image.setHierarchy(FrescoHierarchyUtils.setImageDrawable(context,filters.get(position).drawableRes));
		}
		
		holder.nameView.setText(filters.get(position).name);
		return convertView;
	}
	
	/**
	 * Caches a row's views together with its bound position, which onClick reads back from the
	 * view's tag.
	 */
	public class FilterViewHolder{
		SimpleDraweeView image;
		int position;
		TextView nameView;
	}

	@Override
	public void onClick(View v) {
		FilterViewHolder holder = (FilterViewHolder) v.getTag();
		FilterItem filterItem = filters.get(holder.position);
		for(int i=0;i<filters.size();i++){
			// Selection is matched by thumbnail resource. Clicking row 2 sets only the filter_2
			// entry's flag and clears the other four.
			if(filterItem.drawableRes == filters.get(i).drawableRes){
				filters.get(i).selected = true;
			}
			else{
				filters.get(i).selected = false;	
			}
		}
		// Refreshes before the callback, so the rows redraw with the new selection whether or not
		// a listener is set.
		notifyDataSetChanged();
		if(filterListener != null){
			filterListener.onItemClick(filterItem.filterEffect,holder.position);
		}
	}
	
	public class FilterItem{
		public int drawableRes;
		public String name;
		public FilterEffect filterEffect;
		public int selectedDrawableRes;
		public boolean selected;
		
		public FilterItem(int drawableRes, String name, FilterEffect filterEffect,int selectedDrawableRes) {
			super();
			this.drawableRes = drawableRes;
			this.filterEffect = filterEffect;
			this.name = name;
			this.selectedDrawableRes = selectedDrawableRes;
			this.selected = false;
		}
		
		
	}
	
	public interface OnFilterClickListener{
		void onItemClick(FilterEffect filterEffect,int position);
	}
	
	public void setFilterOnClickListerner(OnFilterClickListener filterListener){
		this.filterListener = filterListener;
	}
}
