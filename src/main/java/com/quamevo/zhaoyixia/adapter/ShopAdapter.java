/*
 * Shows a list of shops, each row with a header image, name and floor. The floor is hidden on
 * every row when the latest replaceShop call passed showFloor false. Rows are inflated once and
 * their child views cached in a ShopViewHolder held in the row tag.
 */
package com.quamevo.zhaoyixia.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.bean.ShopBean;
import com.quamevo.zhaoyixia.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区界面店铺适配器
 */
public class ShopAdapter extends BaseAdapter{
    public ShopAdapter(Context context){
        this.context = context;
        shopList = new ArrayList<ShopBean>();
    }

   
    /**
     * Copies the given shops into the adapter's own list, so later changes to the argument do not
     * affect it, then refreshes. The flag applies to every row from the next bind on.
     */
    public void replaceShop(List<ShopBean> shops, boolean showFloor){
    	this.showFloor = showFloor;
        shopList.clear();
        shopList.addAll(shops);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shopList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for an empty list instead of indexing it.
        return shopList != null && shopList.size() > 0?shopList.get(i):null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ShopViewHolder holder;
        if(convertView == null){
            holder = new ShopViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_social_shop,null);

            holder.image = (SimpleDraweeView)convertView.findViewById(R.id.iv_social_shop_img);
            holder.nameText = (TextView)convertView.findViewById(R.id.tv_social_shop_name);
            holder.floorText = (TextView)convertView.findViewById(R.id.tv_social_shop_floor);

            convertView.setTag(holder);
        }
        else{
            holder = (ShopViewHolder)convertView.getTag();
        }

        //绑定数据
        String imgUrl = shopList.get(i).getShopHeaderImg();
        // The image is set only when the URL is non-empty; otherwise a reused row's image is cleared.
        if(!StringUtils.isEmpty(imgUrl))
        	holder.image.setImageURI(Uri.parse(imgUrl));
        else
        	holder.image.setController(null);
        //名称
        holder.nameText.setText(shopList.get(i).getShopName());
        //楼层
       if(showFloor){
    	   // Visibility is set on every bind because rows are reused; the floor text is still
    	   // filled in while hidden.
    	   holder.floorText.setVisibility(View.VISIBLE);
       }else{
    	   holder.floorText.setVisibility(View.GONE);
       }
        holder.floorText.setText(shopList.get(i).getShopFloor());

        return convertView;
    }

    private static class ShopViewHolder{
        SimpleDraweeView image;
        TextView nameText,floorText;
    }

    /**
     * Floors are shown until replaceShop sets this flag.
     */
    private boolean showFloor = true;
    private List<ShopBean> shopList;
    private Context context;

}
