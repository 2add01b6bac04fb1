/*
 * Shows each LocationMallBean's market name as one plain text row; getCount treats a null list as
 * empty.
 */
package com.quamevo.zhaoyixia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quamevo.zhaoyixia.bean.LocationMallBean;

import java.util.List;

/**
 * 商场名称列表Adapter
 */
public class MallAdapter extends BaseAdapter {

	private List<LocationMallBean> mallList;
	private Context context;

	public MallAdapter(List<LocationMallBean> mallList, Context context) {
		this.mallList = mallList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return mallList != null ? mallList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mallList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is reused when given, so a row is inflated only the first time; the cast
		// below holds because the root of simple_list_item_1 is a TextView.
		View v = convertView;
		if (v == null) {
			v = LayoutInflater.from(context).inflate(
					android.R.layout.simple_list_item_1, null);
		}
		TextView tv = (TextView) v;
		tv.setText(mallList.get(position).getMarketName());
		return v;
	}

}
