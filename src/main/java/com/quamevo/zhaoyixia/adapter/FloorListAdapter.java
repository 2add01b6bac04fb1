/*
 * Shows floor names as round button rows, highlighting the row whose name equals pressFloorName.
 * setFloorList replaces the contents but sends no notification. The list on screen updates at the
 * next notifyDataSetChanged, which setPressFloorName also triggers.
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
import com.quamevo.zhaoyixia.util.StringUtils;

import java.util.ArrayList;

public class FloorListAdapter extends BaseAdapter {

    ArrayList<String> floors = new ArrayList<String>();
    private Context context;
    /**
     * Empty means no row is highlighted.
     */
    private String pressFloorName = "";

    public FloorListAdapter(Context c) {
        context = c;
    }

    /**
     * Copies the elements, so later changes to the caller's list do not reach this adapter. A null
     * argument throws from addAll.
     */
    public void setFloorList(ArrayList<String> floorList) {
        floors.clear();
        floors.addAll(floorList);
    }

    @Override
    public int getCount() {
        return floors.size();
    }

    @Override
    public Object getItem(int position) {
        // floors is never null, so this returns null only when the list is empty. A position out
        // of range still throws.
        if(floors == null || floors.size() <= 0)
            return null;
        return floors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout layout;
        if (convertView == null) {
            LayoutInflater mLayoutInflater = LayoutInflater.from(context);
            layout = (LinearLayout)mLayoutInflater.inflate(
                    R.layout.item_circle_btn, null);
        } else
            layout = (LinearLayout)convertView;

        // The row's tag holds its current position, so click handlers can tell which floor was
        // tapped.
        layout.setTag(position);

        TextView floorTextView = (TextView)layout.findViewById(R.id.tv_content);
        floorTextView.setText(floors.get(position));
        // The background is set in both branches so a reused row does not keep an old highlight.
        // For example, with pressFloorName "F2" and floors [F1, F2], only row 1 gets the pressed
        // background.
        if(!StringUtils.isEmpty(pressFloorName) && pressFloorName.equals(floors.get(position))){
            floorTextView.setBackgroundResource(R.drawable.search_shop_floor_flag_press);
        }else{
            floorTextView.setBackgroundResource(R.drawable.search_shop_floor_flag);
        }
        
        return layout;
    }

    public void setPressFloorName(String pressFloorName) {
        this.pressFloorName = pressFloorName;
        notifyDataSetChanged();
    }
}
