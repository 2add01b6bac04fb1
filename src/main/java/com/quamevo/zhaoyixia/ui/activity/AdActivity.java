/*
 * Shows a single coupon. launcher serializes the coupon to JSON under the "coupon" key and starts
 * this activity. onCreate parses that string back into a Coupon with fastjson. bindCoupon then
 * fills the image, title and description views.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.bean.shopprofile.Coupon;
import com.quamevo.zhaoyixia.ui.base.BaseActivity;
import com.quamevo.zhaoyixia.util.ActivityNavigator;

public class AdActivity extends BaseActivity {

    @Bind(R.id.img)
    SimpleDraweeView simpleDraweeView;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_content)
    TextView tvContent;

    private Coupon coupon;

    public static void launcher(Context context, Coupon coupon) {
        Bundle bundle = new Bundle();
        // The key "coupon" must match the one read back in onCreate.
        bundle.putString("coupon", coupon.toJson());
        ActivityNavigator.toActivity(context, AdActivity.class, bundle);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("优惠信息");

        try {
            // A parse failure is logged and leaves coupon null.
            coupon = JSON.parseObject(getIntent().getStringExtra("coupon"), Coupon.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        bindCoupon();

    }

    private void bindCoupon() {
        try {
            // An image URI that fails to parse or load is only logged, so the title and
            // description are still set below.
            Uri uri = Uri.parse(coupon.getCouponImg());
            simpleDraweeView.setImageURI(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvTitle.setText(coupon.getCouponTitle());
        tvContent.setText(coupon.getCouponDesc());

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ad;
    }
}
