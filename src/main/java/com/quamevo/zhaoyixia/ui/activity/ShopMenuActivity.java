/*
 * Hosts a ShopMenuFragment for one shop. launcher puts the shop id into a bundle under "shop_id"
 * and starts the activity. onCreate reads that id back (0 when absent) to build the fragment
 * placed in frame_container of the common layout.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.content.Context;
import android.os.Bundle;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.ui.base.BaseActivity;
import com.quamevo.zhaoyixia.ui.fragment.ShopMenuFragment;
import com.quamevo.zhaoyixia.util.ActivityNavigator;

/**
 * Activity for shop menu
 */
public class ShopMenuActivity extends BaseActivity {

    public static void launcher(Context context, long shopId) {
        Bundle bundle = new Bundle();
        bundle.putLong("shop_id", shopId);
        ActivityNavigator.toActivity(context, ShopMenuActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("菜单");
        // replace removes whatever fragment the container already holds before adding the new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container,
                ShopMenuFragment.newInstance(getIntent().getLongExtra("shop_id", 0))).commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common;
    }
}
