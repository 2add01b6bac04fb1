/*
 * The screen reads the parked spot from MapManager's currentCarParkNode to show it, saves a typed
 * spot by looking its node up and calling parkCarAt, and opens MapActivity on the car's floor or
 * on the first map whose floorflag is 0. parkCarAt writes the same node into both MapManager and
 * MapDataIF.
 */
package com.quamevo.zhaoyixia.map;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvevo.Crosslayer.ChildNode;
import com.melvevo.Crosslayer.MapInfoStruct;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.ui.base.BaseActivity;
import com.quamevo.zhaoyixia.util.ToastUtils;

/**
 * 停车信息：记录车停在停车场哪个车位（车位号如 B2.005），并打开停车场地图，
 * 车位是停车场地图上寻路的起点。
 */
public class ParkInfoActivity extends BaseActivity implements View.OnClickListener {

    TextView tv_park_info;
    EditText et_park_num;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_park_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("停车信息");
        tv_park_info = (TextView) findViewById(R.id.tv_park_info);
        et_park_num = (EditText) findViewById(R.id.et_park_num);
        findViewById(R.id.btn_park_save).setOnClickListener(this);
        findViewById(R.id.btn_park_map).setOnClickListener(this);
        showParkInfo();
    }

    private void showParkInfo() {
        ChildNode car = MapManager.getInstance().currentCarParkNode;
        if (car != null) {
            // The spot number is the key's text after "#PP#", which is four characters long; a key
            // of "-2#PP#005" shows as 005.
            tv_park_info.setText("您的车停在" + MapManager.getInstance().guessCodeSortToFloor(car.getF())
                    + "层" + car.getK().substring(car.getK().indexOf("#PP#") + 4) + "号车位");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_park_save:
                // 车位号 "b2.005" 对应车位节点 "-2#PP#005"（楼层排序号#PP#编号）
                String[] parts = et_park_num.getText().toString().trim().split("\\.");
                // split takes a regex, so the dot is escaped; input without exactly one dot leaves
                // floorSort null and ends in the toast below. Example: "b2.005" gives "B2" and
                // "005".
                String floorSort = parts.length == 2 ? MapManager.getInstance().guessFloorCodeSort(parts[0].toUpperCase()) : null;
                ChildNode node = floorSort == null ? null : MapManager.getInstance().getBranchByK(floorSort + "#PP#" + parts[1]);
                if (node == null) {
                    ToastUtils.TextToast(this, "没有找到该车位", ToastUtils.DURATION_SHORT);
                } else {
                    parkCarAt(node, "我的车 " + parts[1]);
                    showParkInfo();
                }
                break;
            case R.id.btn_park_map:
                ChildNode car = MapManager.getInstance().currentCarParkNode;
                String floor = car != null ? MapManager.getInstance().guessCodeSortToFloor(car.getF()) : null;
                // Once floor is set the check fails, so without a parked car the first map with
                // floorflag 0 is taken.
                for (MapInfoStruct info : MapManager.getInstance().mapInfoStructList) {
                    if (floor == null && info.getFloorflag() == 0) floor = info.getFloor();
                }
                if (floor == null) {
                    ToastUtils.TextToast(this, "该商场没有停车场地图", ToastUtils.DURATION_SHORT);
                    break;
                }
                Intent intent = new Intent(this, MapActivity.class);
                intent.putExtra(MapActivity.MAPTYPE, 1);
                intent.putExtra(MapActivity.SHOWFLOOR, floor);
                startActivity(intent);
                // This screen closes, so going back from the map skips it.
                finish();
                break;
        }
    }

    /**
     * 车停在车位 node：停车场寻路从这里出发，地图上显示车的位置。返回车位所在楼层。
     */
    static String parkCarAt(ChildNode node, String label) {
        MapManager manager = MapManager.getInstance();
        MapDataIF mapData = MapDataIF.getInstance();
        // Both singletons get the same node, so MapManager's currentCarParkNode and MapDataIF's
        // carPoint agree right after this call.
        manager.currentCarParkNode = node;
        mapData.carPoint = node;
        // carMePoint is set before setPosParkCar because it is passed to it as the car's position.
        mapData.carMePoint = new PointF(node.getX(), node.getY());
        String floor = manager.guessCodeSortToFloor(node.getF());
        manager.setPosParkCar(mapData.carMePoint, floor, label);
        return floor;
    }
}
