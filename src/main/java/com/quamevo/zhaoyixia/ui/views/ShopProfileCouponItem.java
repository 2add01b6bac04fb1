/*
 * A white horizontal row showing one shop coupon's image, title, original price and computed
 * price. The constructors only delegate to XPLinearLayout; setup lives in the init override, which
 * inflates the row layout and binds the views. setData then fills those views from a Coupon.
 */
package com.quamevo.zhaoyixia.ui.views;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.bean.shopprofile.Coupon;
import com.quamevo.zhaoyixia.ui.views.container.XPLinearLayout;

public class ShopProfileCouponItem extends XPLinearLayout {

    @Bind(R.id.iv_icon)
    ImageView ivIcon;

    @Bind(R.id.img)
    SimpleDraweeView simpleDraweeView;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.tv_price)
    TextView tvPrice;

    @Bind(R.id.tv_original_price)
    TextView tvOriginalPrice;

    public ShopProfileCouponItem(Context context) {
        super(context);
    }

    public ShopProfileCouponItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);

        // With this as root, inflate attaches the layout and returns this item, so the bind below
        // searches the item itself.
        final View view = inflater.inflate(R.layout.layout_shop_profile_coupon_item, this);

        setBackgroundResource(android.R.color.white);

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        ButterKnife.bind(this, view);

    }

    public void setData(Coupon coupon) {

        // couponImg must be non-null, since Uri.parse is applied to it directly.
        Uri imageUri = Uri.parse(coupon.getCouponImg());

        simpleDraweeView.setImageURI(imageUri);
        tvTitle.setText(coupon.getCouponTitle());
        tvOriginalPrice.setText("￥" + coupon.getCouponOrignalPrice());
        // Multiplication binds tighter than +, so the numeric product is computed first and then
        // appended after the ￥ sign.
        tvPrice.setText("￥" + coupon.getCouponDiscount() * coupon.getCouponOrignalPrice());

    }

}
