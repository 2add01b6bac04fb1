/*
 * Shows the 2D mall map for one fixed market inside a fragment. onCreate runs the base setup, sets
 * the title, then calls loadFragment, which fills the MapDataIF from getInstance with that market
 * before giving it to a new MallMapDetialFragment.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.bean.LocationMallBean;
import com.quamevo.zhaoyixia.map.MallMapDetialFragment;
import com.quamevo.zhaoyixia.map.MapDataIF;
import com.quamevo.zhaoyixia.ui.base.BaseActivity;

public class DebugMap2DActivity  extends BaseActivity {

    MallMapDetialFragment mapFragment=null;
    MapDataIF mapData;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_debug_map2d;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Debug Map2D");
        loadFragment();
    }

    void loadFragment() {
        mapData = MapDataIF.getInstance();
        // The market is set twice, as the number 314 on a fresh LocationMallBean and as the string
        // "314" through loadMallID, all before the fragment gets the data.
        mapData._locationMallBean = new LocationMallBean();
        mapData._locationMallBean.setMarketId(314);
        mapData.loadMallID("314");
        mapFragment = new MallMapDetialFragment();
        mapFragment.setMapDataIF(mapData);

        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Using replace means a second load swaps out whatever fragment is already in the frame.
        ft.replace(R.id.dbg_map2d_view_frame, mapFragment);
        ft.commit();
    }
}
