/*
 * Debug menu screen built from activity_debug, whose public handlers each take a View and open a
 * map screen: one starts DebugMap2DActivity, the other starts MallBaiduMapActivity with a fixed
 * shop id and market id passed as string extras.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.content.Intent;
import android.view.View;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.map.MapActivity;
import com.quamevo.zhaoyixia.ui.base.BaseActivity;

public class DebugActivity extends BaseActivity {
    
    @Override
    protected int getLayoutId(){
        return R.layout.activity_debug;
    }

    public void onButtonDebugMap2D(View view){
        startActivity(new Intent(getActivity(),DebugMap2DActivity.class));
        Intent intent=new Intent();
        intent.setClass(this,MapActivity.class);
    }

    public void onButtonDebugMap3D(View view){

        Intent intent=new Intent();
        intent.putExtra("SHOPID", "10119");
        intent.putExtra("MARKETID", "314");
        intent.setClass(this, MallBaiduMapActivity.class);
        this.startActivity(intent);
    }
}
