/*
 * Shows a Baidu map of malls near the user. onEventMainThread takes a GeoPoint and requests nearby
 * malls; the mall-list callback replaces malls and adds one marker per mall in the same order.
 * Clicking a marker that has the normal icon highlights it, stores its position in selectedIndex
 * and requests that mall's coupons. showCoupon then fills the shared popInfoView and shows it as
 * an info window above the marker; tapping that window opens MapActivity for the mall. A tap on
 * the map clears the selection, and the toolbar location item restarts a LocationClient whose
 * listener centres on the first fix.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quamevo.zhaoyixia.App;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.bean.CouponCardBean;
import com.quamevo.zhaoyixia.bean.ILocationMallBean;
import com.quamevo.zhaoyixia.bean.LocationMallBean;
import com.quamevo.zhaoyixia.api.ApiUrls;
import com.quamevo.zhaoyixia.map.MapActivity;
import com.quamevo.zhaoyixia.model.GeoPoint;
import com.quamevo.zhaoyixia.network.callback.ListCallback;
import com.quamevo.zhaoyixia.network.helper.NetworkHelper;
import com.quamevo.zhaoyixia.ui.base.BaseActivity;
import com.quamevo.zhaoyixia.ui.fragment.dialog.LodingProgressDialogFragment;
import com.quamevo.zhaoyixia.util.DateUtils;
import com.quamevo.zhaoyixia.util.StringUtils;
import com.quamevo.zhaoyixia.widget.TagMallPositionView;

import java.util.ArrayList;
import java.util.List;

public class MallBaiduMapActivity extends BaseActivity implements View.OnClickListener, TagMallPositionView.OnClickOpenListener {
    @Bind(R.id.bmapView)
    MapView bmapView;
    /**
     * Inflated once in initMap and reused for every info window. showCoupon rewrites its texts,
     * image and tag on each call, and onClick reads the tag back as the mall index.
     */
    LinearLayout popInfoView;
    @Bind(R.id.tv_location_mall)
    TextView tv_location_mall;
    @Bind(R.id.view_stub_show_nearby_mall)
    ViewStub view_stub_show_nearby_mall;
    LocationClient locationClient;
    BaiduMap baiduMap;
    NetworkHelper<CouponCardBean> request;
    NetworkHelper<LocationMallBean> mallRequest;
    /**
     * Both icons are created when the activity is constructed and recycled in onDestroy. The
     * marker click logic compares a marker's icon with normalMarkerIcon to tell unselected markers
     * from the active one.
     */
    BitmapDescriptor normalMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.mall_mark_n);
    BitmapDescriptor activeMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.mall_mark_a);
    BitmapDescriptor locationIcon;
    /**
     * Set by showCoupon each time a window is shown. onMapClick treats a non-null value, or a
     * selection, as something to clear.
     */
    private InfoWindow infoWindow;
    String TAG = MallBaiduMapActivity.class.getSimpleName();
    /**
     * selectedIndex is used as an index into both markers and malls, so entries at the same
     * position must belong to the same mall.
     */
    List<Marker> markers = new ArrayList<>();
    List<LocationMallBean> malls = new ArrayList<>();
    private MyLocationConfiguration.LocationMode locationMode;
    /**
     * Registered on each new LocationClient that startLocation builds.
     */
    public LocationReceiver locationListener = new LocationReceiver();
    boolean locateOnStart = true;
    /**
     * -1 means no marker is selected. Any other value must be a valid index into markers and
     * malls.
     */
    int selectedIndex = -1;
    BaiduMap.OnMapClickListener mapClickListener = new BaiduMap.OnMapClickListener() {


        /**
         * 地图单击事件回调函数
         *
         * @param point 点击的地理坐标
         */
        @Override
        public void onMapClick(LatLng point) {
            // Either test means a window or a highlighted marker may be showing. The old marker
            // gets its normal icon back so that a later click on it passes the icon test in the
            // marker listener again.
            if (infoWindow != null || selectedIndex != -1) {
                if (selectedIndex != -1) {
                    Marker previousMarker = markers.get(selectedIndex);
                    previousMarker.setIcon(normalMarkerIcon);
                }
                selectedIndex = -1;
                baiduMap.hideInfoWindow();
            }
        }

        /**
         * 地图内 Poi 单击事件回调函数
         *
         * @param poi 点击的 poi 信息
         */
        @Override
        public boolean onMapPoiClick(MapPoi poi) {
            // Returning false leaves POI clicks unhandled by this listener.
            return false;
        }
    };
    private BaiduMap.OnMarkerClickListener markerClickListener = new BaiduMap.OnMarkerClickListener() {
        public boolean onMarkerClick(Marker marker) {


            // Only markers that still show the normal icon are handled. A click on the active
            // marker changes nothing but is still consumed by the true below.
            if (marker.getIcon().equals(normalMarkerIcon)) {

                if (selectedIndex != -1) {//点击新marker之前，先将前一次点击的marker还原
                    Marker previousMarker = markers.get(selectedIndex);
                    previousMarker.setIcon(normalMarkerIcon);
                }
                //获取点击的marker的index
                selectedIndex = markers.indexOf(marker);

                marker.setIcon(activeMarkerIcon);

                Toast.makeText(MallBaiduMapActivity.this, "" + marker.getIcon(), Toast.LENGTH_SHORT).show();

                // The coupon request is keyed by the selected mall's couponId. When the reply
                // reaches showCoupon, that method reads selectedIndex again at that moment.
                int couponId = malls.get(selectedIndex).getCouponId();
                String url = ApiUrls.GET_LOCATION_MARKET_COUPON(String.valueOf(couponId));
                request.sendGETReuqest(url, null);

            }
            return true;
        }
    };
    ListCallback<CouponCardBean> couponListener = new ListCallback<CouponCardBean>() {
        @Override
        public void onSuccess(List<CouponCardBean> list) {
            Log.d(TAG, "show content");
            // Only the first coupon is shown. An empty list shows the mall without a coupon.
            CouponCardBean couponBean = list.size() > 0 ? list.get(0) : null;
            // showCoupon returns at once if the selection was cleared while the request was
            // running.
            showCoupon(couponBean);

        }

        @Override
        public void onError(int errorCode, String message) {
            // The marker stays highlighted, but no info window is shown for it.
            Toast.makeText(MallBaiduMapActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baidu_map;
    }

    /**
     * Holds the last GeoPoint received. updateMapStatus centres on it when there are no malls.
     */
    GeoPoint locationEvent = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        innerShowFragment(0, LodingProgressDialogFragment.class, null);

        setTitle("地图");
        // Both request helpers are built before location is requested, because requestMalls and
        // the marker click logic send through them.
        initMallRequest();
        initCouponRequest();
        App.getInstance().locationHelper.requestStartLocation();
        initMap();
    }
    private void initMap() {
        popInfoView = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_baidu_pop_info, null);
        // Gives the inflated view the id that onClick switches on. Without it, taps on the window
        // would match no case.
        popInfoView.setId(R.id.map_pop_info_id);
        popInfoView.setOnClickListener(this);

        baiduMap = bmapView.getMap();
        baiduMap.setOnMapClickListener(mapClickListener);
        // Zoom level 13 is set before any location or markers arrive.
        MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(13.0f);
        baiduMap.setMapStatus(u);
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, locationIcon));
        baiduMap.setOnMarkerClickListener(new MallMarkerClickListener(this));
        baiduMap.setMyLocationEnabled(true);

    }
    /**
     * Builds a new client on each call, after stopping the one before. bd09ll gives Baidu
     * latitude/longitude, matching the map. The 1000 ms scan span hardly matters because the
     * listener stops the client after the first fix.
     */
    final void startLocation() {
        if (locationClient != null) locationClient.stop();
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * Requires selectedIndex to point at a marker when the coupon reply arrives. With -1 (the
     * selection was cleared by a tap on the map), nothing is shown.
     */
    final void showCoupon(CouponCardBean couponBean) {
        // Reading selectedIndex once keeps the same index for the whole method.
        int clickedIndex = selectedIndex;//获取前一个点击的popInfoView的index
        if (clickedIndex == -1) return;
        Marker clickedMarker = markers.get(clickedIndex);//获取前一个点击的Marker
        SimpleDraweeView iv_mall_img = (SimpleDraweeView) popInfoView.findViewById(R.id.iv_map_mall_img);
        // An empty header URL clears the image, so the previous mall's picture does not stay in
        // the shared view.
        if (!StringUtils.isEmpty(malls.get(clickedIndex).getMarketHeaderImg()))
            iv_mall_img.setImageURI(Uri.parse(malls.get(clickedIndex).getMarketHeaderImg()));
        else iv_mall_img.setImageDrawable(null);
        ((TextView) popInfoView.findViewById(R.id.tv_mall_name)).setText(malls.get(clickedIndex).getMarketName());


        // onClick reads this tag to look up the mall in malls.
        popInfoView.setTag(clickedIndex);//给popInfoView设置点击事件的tag

        if (couponBean != null) {
            ((LinearLayout) popInfoView.findViewById(R.id.rl_activity)).setVisibility(View.VISIBLE);
            ((TextView) popInfoView.findViewById(R.id.tv_brand_name)).setText(couponBean.getCouponTitle());
            ((TextView) popInfoView.findViewById(R.id.tv_brand_desc)).setText(couponBean.getCouponDesc());
            // A zero start or end time makes the product zero, so the date line is left blank. For
            // example, start 0 and any end give 0. Only when both are set is the range "start-end"
            // shown.
            if (couponBean.getCouponStartdatetime() * couponBean.getCouponEnddatetime() != 0)
                ((TextView) popInfoView.findViewById(R.id.tv_brand_date)).setText(DateUtils.getDate(couponBean.getCouponStartdatetime()) + "-" + DateUtils.getDate(couponBean.getCouponEnddatetime()));
            else
                ((TextView) popInfoView.findViewById(R.id.tv_brand_date)).setText("");

        } else ((LinearLayout) popInfoView.findViewById(R.id.rl_activity)).setVisibility(View.GONE);
        LatLng ptCenter = clickedMarker.getPosition();//获取Marker的经纬度
        // The y offset of -60 lifts the window above the marker point, so it does not cover the
        // icon.
        infoWindow = new InfoWindow(popInfoView, ptCenter, -60);
        baiduMap.showInfoWindow(infoWindow);
    }

    private void initCouponRequest() {
        request = new NetworkHelper<>(null, CouponCardBean.class);
        request.setResultDataListener(new MallCouponCallback(this));
    }

    private void initMallRequest() {
        mallRequest = new NetworkHelper<>(null, LocationMallBean.class);
        mallRequest.setResultDataListener(new MallLocationCallback(this));
    }

    /**
     * Appends one marker per bean in list order, so markers.get(i) belongs to mList.get(i). A null
     * list adds nothing. Callers clear markers first, as the mall-list callback does, to keep
     * indexes starting at 0.
     */
    public void initOverlay(List<LocationMallBean> mList) {
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                // LatLng takes latitude first, then longitude.
                LatLng llCircles = new LatLng(mList.get(i).getMarketLatitude(), mList.get(i).getMarketLongitude());
                OverlayOptions ooCircle = new MarkerOptions().position(llCircles)
                        .icon(normalMarkerIcon).zIndex(9).perspective(false);
                Marker marker = (Marker) (baiduMap.addOverlay(ooCircle));
                markers.add(marker);
            }
        }
    }

    /**
     * Centres the map on the malls found, or on the located point when there are none.
     */
    final void updateMapStatus() {
        // The centre is the plain average of the mall coordinates. For example, malls at (30.0,
        // 120.0) and (30.2, 120.4) give (30.1, 120.2). With no malls and no located point, the map
        // does not move.
        double latitude = 0, longitude = 0;
        for (LocationMallBean mall : malls) {
            latitude += mall.getMarketLatitude();
            longitude += mall.getMarketLongitude();
        }
        if (malls.size() > 0)
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(latitude / malls.size(), longitude / malls.size())));
        else if (locationEvent != null)
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(locationEvent.getLatitude(), locationEvent.getLongitude())));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.map_pop_info_id://弹出框的onClick事件
                // The tag was set by showCoupon. The null check covers a view whose tag was never
                // set.
                Integer index = (Integer) view.getTag();//获取tag值
                String brandName = ((TextView) view.findViewById(R.id.tv_brand_name)).getText().toString();
                // A window whose brand title equals that text opens nothing.
                if (!brandName.equals("商场地图建设中") && index != null) {
                    LocationMallBean mallBean = malls.get(index);
                    Intent intent = new Intent();
                    intent.putExtra("LOCATION_MALLBEAN", mallBean);
                    intent.setClass(this, MapActivity.class);
                    startActivity(intent);
                    // Closing this activity means Back from MapActivity skips the map list.
                    finish();
                }
        }
    }

    @Override
    protected void onPause() {
        // The MapView gets the activity lifecycle calls passed on to it, as the Baidu SDK expects.
        bmapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        bmapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Location stops and the map is destroyed before the marker icons are recycled.
        if (locationClient != null)
            locationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        bmapView.onDestroy();
        super.onDestroy();
        activeMarkerIcon.recycle();
        normalMarkerIcon.recycle();
    }

    public void onEventMainThread(GeoPoint event) {
        Log.d(TAG, "onEvent locationEvent");
        locationEvent = event;
        // Longitude comes first here, matching the parameter order of requestMalls and
        // GET_LOCATION_MARKET.
        requestMalls(event.getLongitude(), event.getLatitude());

    }
    private void requestMalls(double longitude, double latitude) {
        String url = ApiUrls.GET_LOCATION_MARKET(longitude, latitude);
        mallRequest.sendGETReuqest(url, null);
    }

    ListCallback<LocationMallBean> mallListener = new ListCallback<LocationMallBean>() {
        @Override
        public void onSuccess(List<LocationMallBean> list) {
            // Replaces the bean list, removes every overlay and re-adds one marker per mall.
            // The nearby mall tag is shown only for a non-empty reply.
            malls = list;
            baiduMap.clear();
            // Cleared together with the map overlays, so the new markers start at index 0 and line
            // up with the new malls.
            markers.clear();
            initOverlay(list);
            // Only the first mall is passed to the nearby tag.
            if (list != null && list.size() > 0) showLocationMall(list.get(0));
        }

        @Override
        public void onError(int errorCode, String message) {
            // Errors are only logged, so the old markers stay removed only if a success came
            // before.
            Log.d(TAG, "error");
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 2 is what onOptionsItemSelected matches; the title is empty, so the item shows
        // only its icon.
        menu.add(0, 2, 0, "").setIcon(R.drawable.ic_location).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case 2:

                // Each tap builds a new client through startLocation, which gives a fresh single
                // fix.
                startLocation();

                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showLocationMall(ILocationMallBean iLocationMallBean) {
        Log.d(TAG, "showLocationMall");
        // ViewStub.inflate() succeeds only on its first call, since the stub replaces itself in
        // the layout; later calls take the inflated view by its id.
        TagMallPositionView tagMallView = (TagMallPositionView) (view_stub_show_nearby_mall.getParent() != null ? view_stub_show_nearby_mall.inflate() : findViewById(R.id.tag_nearby_mall));
        tagMallView.setMallText("测试代码");
        tagMallView.setOnClickOpenListener(this);
    }

    @Override
    public void onClickOpen(View view) {
        Toast.makeText(this, "测试代码", Toast.LENGTH_SHORT).show();

    }

    /**
     * For each fix, moves the my-location dot to the fix's latitude, longitude and accuracy
     * radius, animates the map centre there, then stops the client, so one start yields one
     * centring.
     */
    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            //mapview 销毁后不再处理新接收的位置
            if (location == null || bmapView == null)
                return;

            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            baiduMap.setMyLocationData(locData);

            LatLng llnew = new LatLng(location.getLatitude(), location.getLongitude());

            MapStatusUpdate u = MapStatusUpdateFactory
                    .newLatLng(llnew);
            baiduMap.animateMapStatus(u);
            locationClient.stop();

        }

    }//locationlistener当在地图上定位的回调函数
}
