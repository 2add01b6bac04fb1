/*
 * Lists shop names from ShopMapBean items, each row a single TextView inflated from item_map_shop
 * and reused when the list recycles it.
 */
package com.quamevo.zhaoyixia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.bean.ShopMapBean;

import java.util.ArrayList;
import java.util.List;

public class ShopMapAdapter extends BaseAdapter {

	public ShopMapAdapter(Context context) {
		this.context = context;
	}


	/**
	 * Copies the items into the adapter's own list but does not notify, so callers must call
	 * notifyDataSetChanged. ArrayList.addAll throws on a null argument.
	 */
	public void setDataList(List<ShopMapBean> list) {
		shopList.clear();
		shopList.addAll(list);
	}

	@Override
	public int getCount() {
		return shopList.size();
	}

	@Override
	public Object getItem(int position) {
		return shopList != null && shopList.size() > 0 ? shopList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_map_shop,
					null);

		} else {
			view = convertView;
		}
		// The root of item_map_shop must be a TextView, because the row view is cast to one
		// directly.
		TextView tvShop = (TextView) view;
		tvShop.setText(shopList.get(position).getShopName());
		return view;
	}

	private List<ShopMapBean> shopList = new ArrayList<ShopMapBean>();
	private Context context;
}
