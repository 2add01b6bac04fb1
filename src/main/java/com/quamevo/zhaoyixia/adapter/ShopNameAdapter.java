/*
 * Shows shop names as plain one-line rows using the platform's simple_list_item_1 layout. A
 * recycled row view is reused and only its text is rebound.
 */
package com.quamevo.zhaoyixia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quamevo.zhaoyixia.bean.ShopBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺名称列表Adapter
 */
public class ShopNameAdapter extends BaseAdapter {

	private List<ShopBean> shopList;
	private Context context;

	public ShopNameAdapter(Context context) {
		this.context = context;
		shopList = new ArrayList<ShopBean>();
	}

	/**
	 * Copies the items into the adapter's own list without notifying; the caller must call
	 * notifyDataSetChanged to redraw.
	 */
	public void replaceDataList(List<ShopBean> list) {
		shopList.clear();
		shopList.addAll(list);
	}

	@Override
	public int getCount() {
		return shopList != null && shopList.size() > 0 ? shopList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for an empty list instead of indexing it.
		return shopList != null && shopList.size() > 0 ? shopList.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		if (convertView == null) {
			v = LayoutInflater.from(context).inflate(
					android.R.layout.simple_list_item_1, null);
		} else {
			v = convertView;
		}
		// The platform's simple_list_item_1 has a TextView as its root, so the row itself is cast
		// and its text set.
		TextView tv = (TextView) v;
		tv.setText(shopList.get(position).getShopName());
		return v;
	}

}
