/*
 * Shows a shop profile through ShopProfileListFragment. launcher serializes the profile to JSON
 * and puts it, the coupon count and a locked flag into the intent bundle. onCreate parses the
 * profile back with fastjson and passes all three to the fragment. A menu item that is always
 * shown opens ScanHistoryActivity.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.alibaba.fastjson.JSON;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.bean.shopprofile.ShopProfile;
import com.quamevo.zhaoyixia.ui.base.BaseActivity;
import com.quamevo.zhaoyixia.ui.fragment.ShopProfileListFragment;
import com.quamevo.zhaoyixia.util.ActivityNavigator;

/**
 * activity for shop profile
 */
public class ShopProfileActivity extends BaseActivity {


    ShopProfile shopProfile;
    String couponCount;
    public static void launcher(Context context, ShopProfile shopProfile, String couponCount,
                                boolean shopLocked) {
        Bundle bundle = new Bundle();// Bundle is a dictionary, which can only contain “KEY-VALUE” pair.
        // The profile travels as a JSON string and is rebuilt with JSON.parseObject in onCreate,
        // so both ends rely on ShopProfile's fields mapping the same way.
        bundle.putString("shop_profile", shopProfile.toJson());
        bundle.putString("couponCount", couponCount);
        bundle.putBoolean("shop_locked",shopLocked);
        ActivityNavigator.toActivity(context, ShopProfileActivity.class, bundle);
    }


    /**
     * Short form: empty coupon count and an unlocked shop.
     */
    public static void launcher(Context context, ShopProfile shopProfile) {
        launcher(context,shopProfile, "", false);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        shopProfile = JSON.parseObject(getIntent().getStringExtra("shop_profile"),
                ShopProfile.class);
        // Null when the extra is missing; it is passed to the fragment unchanged.
        couponCount=getIntent().getStringExtra("couponCount");
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, ShopProfileListFragment.newInstance(shopProfile,couponCount,
                getIntent().getBooleanExtra("shop_locked",false))).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 2 is the value matched in onOptionsItemSelected.
        menu.add(Menu.NONE, 2, Menu.NONE, "历史").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 2:
                ActivityNavigator.toActivity(getActivity(), ScanHistoryActivity.class);
                break;
        }
        // The super call still runs after the navigation for id 2.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_scale;
    }

}
