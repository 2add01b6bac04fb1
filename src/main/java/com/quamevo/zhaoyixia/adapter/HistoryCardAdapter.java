/*
 * Fills coupon history cards from the items held by DataListAdapter. Each bind sets the image,
 * title, description and start date of one coupon. It also decides whether the exchange button is
 * shown and enabled, and gives the image and both buttons click listeners that carry the adapter
 * and that coupon.
 */
package com.quamevo.zhaoyixia.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.adapter.list.DataListAdapter;
import com.quamevo.zhaoyixia.bean.CouponCardBean;
import com.quamevo.zhaoyixia.util.DateUtils;

public class HistoryCardAdapter extends DataListAdapter<HistoryCardAdapter.HistoryCardViewHolder,CouponCardBean> {


    @Override
    public HistoryCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_yao_history,parent,false);
        return new HistoryCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HistoryCardViewHolder holder, int position) {
        CouponCardBean coupon = getItem(position);

        // Both the image and the click listener are reset on every bind, so a recycled holder
        // keeps nothing from its previous coupon.
        holder.simpleDraweeView.setImageURI(Uri.parse(coupon.getCouponImg()));
        holder.simpleDraweeView.setOnClickListener(new CouponLinkClickListener(this,coupon));

        holder.tvTitle.setText(coupon.getCouponTitle());
        holder.tvContent.setText(coupon.getCouponDesc());

        holder.tvTime.setText(DateUtils.dateTomonth(coupon.getCouponStartdatetime()));
        // Only coupon types 27 and 28 show the exchange button; all other types hide it without
        // taking space.
        if(coupon.getCouponType() == 27 || coupon.getCouponType() == 28){
            holder.btnExchange.setVisibility(View.VISIBLE);
        }else{
            holder.btnExchange.setVisibility(View.GONE);

        }
        // Listeners are attached even while the exchange button is hidden.
        holder.btnExchange.setOnClickListener(new CouponPrimaryClickListener(this,coupon));
        holder.btnGo.setOnClickListener(new CouponSecondaryClickListener(this,coupon));
        // status true gives an enabled button labelled "去兑换"; false gives a disabled one labelled
        // "已兑换".
        holder.btnExchange.setEnabled(coupon.isStatus());
        holder.btnExchange.setText(coupon.isStatus()?"去兑换":"已兑换");

    }

    public static class HistoryCardViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.img_card_top)
        public SimpleDraweeView  simpleDraweeView;
        @Bind(R.id.tv_title)
        public TextView  tvTitle;
        @Bind(R.id.tv_content)
        public TextView tvContent;
        @Bind(R.id.time)
        TextView tvTime;
        @Bind(R.id.btn_exchange)
        Button btnExchange;
        @Bind(R.id.btn_go)
        Button btnGo;
        public HistoryCardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

        }
    }
}
