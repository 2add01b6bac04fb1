/*
 * A vertical coupon card built from layout_yao_card. The constructors chain into the
 * three-argument one, which inflates the layout into the card itself and binds its views. setData
 * then fills the image, title and description from a CouponCardBean and wires the image and both
 * buttons to their click listeners.
 */
package com.quamevo.zhaoyixia.ui.views;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.bean.CouponCardBean;

public class DiscountCard extends LinearLayout {

    @Bind(R.id.img_card_top)
    public SimpleDraweeView simpleDraweeView;

    @Bind(R.id.tv_title)
    public TextView tvTitle;

    @Bind(R.id.tv_content)
    public TextView tvContent;

    @Bind(R.id.btn_exchange)
    Button btnExhange;

    @Bind(R.id.btn_go)
    Button btnGo;

    public DiscountCard(Context context) {
        this(context, null);
    }

    public DiscountCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscountCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflating with the card as root adds the layout's children straight into it. This must
        // happen before binding so the ids can be found.
        LayoutInflater.from(context).inflate(R.layout.layout_yao_card, this);

        setBackgroundResource(R.drawable.shape_round_circle_bg);

        setOrientation(LinearLayout.VERTICAL);

        ButterKnife.bind(this, this);
    }

    public void setData(CouponCardBean cardBean) {
        // cardBean must be non-null, since toJson is called on it right away.
        Log.d("setData", "coupon:" + cardBean.toJson());

        // An empty image string leaves whatever image the view already shows.
        if (!TextUtils.isEmpty(cardBean.getCouponImg())) {
            simpleDraweeView.setImageURI(Uri.parse(cardBean.getCouponImg()));
        }

        simpleDraweeView.setOnClickListener(new CouponLinkClickListener(this, cardBean));

        // only coupon types 27 and 28 can be exchanged
        if (cardBean.getCouponType() == 27 || cardBean.getCouponType() == 28) {
            btnExhange.setVisibility(VISIBLE);
        } else {
            btnExhange.setVisibility(GONE);
        }

        btnExhange.setOnClickListener(new CouponExchangeClickListener(this, cardBean));

        btnGo.setOnClickListener(new CouponGoClickListener(this, cardBean));

        tvTitle.setText(cardBean.getCouponTitle());
        tvContent.setText(cardBean.getCouponDesc());

        // The exchange button's enabled state and label follow isStatus even when the button is
        // hidden.
        btnExhange.setEnabled(cardBean.isStatus());
        btnExhange.setText(cardBean.isStatus() ? "去兑换" : "已兑换");
    }

}
