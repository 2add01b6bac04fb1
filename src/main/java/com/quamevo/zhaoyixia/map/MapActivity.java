/*
 * Hosts the indoor mall map and its parking-lot variant, chosen by the MAPTYPE extra (0 for the
 * mall, anything else for parking). For the mall map it shows a loading dialog and reads the mall
 * from the intent. It then asks the server for a map newer than the version stored for that
 * market, downloads one if offered, and loads the map through MapManager; every failure branch
 * still ends in loadMap. When MapManager reports the load finished, the dialog closes and onResume
 * begins applying the map type. Map state lives in the MapDataIF and MapManager singletons, shared
 * with the MallMapDetialFragment that onResume places in the container.
 */
package com.quamevo.zhaoyixia.map;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.api.ApiUrls;
import com.quamevo.zhaoyixia.bean.LocationMallBean;
import com.quamevo.zhaoyixia.bean.MapDownloadInfoBean;
import com.quamevo.zhaoyixia.network.callback.ListCallback;
import com.quamevo.zhaoyixia.network.helper.NetworkHelper;
import com.quamevo.zhaoyixia.ui.activity.MallBaiduMapActivity;
import com.quamevo.zhaoyixia.ui.base.BaseActivity;
import com.quamevo.zhaoyixia.ui.fragment.dialog.LodingProgressDialogFragment;
import com.quamevo.zhaoyixia.util.MallVersionStore;
import com.quamevo.zhaoyixia.util.RequestHelper;
import com.quamevo.zhaoyixia.util.StringUtils;
import com.quamevo.zhaoyixia.util.ToastUtils;
import com.galdavel.x2dmap.state.X2DState;

import java.util.List;

public class MapActivity extends BaseActivity implements X2DState.X2DOnLoadMapFinishListener {

    static final String TAG = MapActivity.class.getSimpleName();
    public static final String MAPTYPE = "MAPTYPE", SHOPID = "SHOPID", ISSAVE = "ISSAVE";
    public static final String SHOWFLOOR = "";
    public static final String MARKETID = "MARKETID";
    public static final String LOCATION_MALLBEAN = "LOCATION_MALLBEAN";
    /**
     * Shared singleton; the same instance is handed to the detail fragment, so both see one mall,
     * park flag and load state.
     */
    MapDataIF m_mapDataIF;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_mapDataIF = MapDataIF.getInstance();

        boolean isInstance = false;
        setTitle("地图");
        if (savedInstanceState != null) {
            // Restored state is read here, but initMapType later rereads MAPTYPE from the intent,
            // so the intent value is what the screen finally shows.
            mapType = savedInstanceState.getInt(MAPTYPE, 0);
            isInstance = savedInstanceState.getBoolean(ISSAVE, false);
        } else {
            Intent intent = getIntent();// 根据intent 进来的
            mapType = intent.getIntExtra(MAPTYPE, 0);
        }
        // A restored screen whose process was ended has lost the mall, so it loads the map again.
        if (mapType == 0 && (!isInstance || m_mapDataIF._locationMallBean == null)) {
            // The dialog stays up until onLoadMapFinish or the failure branch of loadMap dismisses
            // it.
            innerShowFragment(0, LodingProgressDialogFragment.class, null);
            // Drops the user's point left from an earlier mall before the new map loads.
            MapDataIF.getInstance().mePoint = null;
            initMap();
        } else {
            // No load is started, so onResume applies the map type at once from the map state the
            // singletons already hold.
            isAllowOnResume = true;
        }

        // Must run in onCreate: initMapType and onResume dereference the fragment created here.
        initMap2DFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(MAPTYPE, mapType);
        // Marks the bundle so onCreate can tell a restore from a fresh start.
        outState.putBoolean(ISSAVE, true);
    }

    int mapType = 0;
    /**
     * Stays false during a fresh mall load, so onResume does not apply the type before the map
     * exists; loadMap applies it on success, and onLoadMapFinish sets this for later resumes.
     */
    boolean isAllowOnResume = false;
    MallMapDetialFragment _mallMapDetailFrag = null;

    private void initMap2DFragment() {
        m_mapDataIF = MapDataIF.getInstance();
        _mallMapDetailFrag = new MallMapDetialFragment();
        _mallMapDetailFrag.setMapDataIF(m_mapDataIF);
    }

    /**
     * Old map data is cleared and this activity is registered as finish listener before loading,
     * so this load's finish callback reaches onLoadMapFinish. If MapManager cannot load the market
     * id, the indoor map is abandoned: the dialog is dismissed, the user is sent to
     * MallBaiduMapActivity and this screen finishes.
     */
    final void loadMap(String id) {
        MapManager.getInstance().clearMap();
        Log.d(TAG, "loadMap id:" + id);
        MapManager.getInstance().setX2DOnLoadMapFinishListener(this);

        if (m_mapDataIF.loadMallID(id)) {
            initMapType();
        } else {
            ToastUtils.TextToast(this, "室内地图加载失败", ToastUtils.DURATION_SHORT);
            innerDismissFragment(LodingProgressDialogFragment.class);
            Intent intent = new Intent();
            intent.setClass(this, MallBaiduMapActivity.class);
            this.startActivity(intent);
            this.finish();
        }
    }

    @Override
    protected void onResume() {
        // The toolbar is set up before initMapType, which writes its title and navigation
        // description.
        initToolbar(toolbar);

        if (isAllowOnResume) {
            Log.d(TAG, "isAllowOnResume");
            initMapType();
        }
        // The fragment is put into the container on every resume, replacing whatever is there.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_map2d_content, _mallMapDetailFrag);
        transaction.commit();
        super.onResume();
    }

    /**
     * Reads MAPTYPE from the intent on each call. Both branches read the mall name, so
     * _locationMallBean must already be set. The park flag set here decides which floors
     * MapDataIF.getFloorNameList returns.
     */
    private void initMapType() {
        Intent intent = getIntent();
        mapType = intent.getIntExtra(MAPTYPE, 0);
        Log.d(TAG, "mapType:" + mapType);
        _mallMapDetailFrag.setType(mapType);
        if (mapType == 0) {
            setTitle(m_mapDataIF._locationMallBean.getMarketName() );
            toolbar.setNavigationContentDescription("地图");
            m_mapDataIF.setIsPark(false);
            // If a parking floor is still current on return, the floor saved in currentTemp when P
            // was pressed is shown again; otherwise the current floor is redrawn.
            if (!X2DState.getInstance()._dataMall._dataCurFloor._bIsPark) {
                MapManager.getInstance().showMap(MapManager.getInstance().getCurrentFloor(), false);
            } else {
                MapManager.getInstance().showMap(MapManager.getInstance().currentTemp, false);
            }

        } else {
            String showFloor = intent.getStringExtra(SHOWFLOOR);
            // A missing or empty floor extra leaves the shown floor unchanged.
            if (!StringUtils.isEmpty(showFloor)) {
                MapManager.getInstance().showMap(showFloor, false);
            }
            setTitle(m_mapDataIF._locationMallBean.getMarketName() + "停车场地图");
            m_mapDataIF.setIsPark(true);

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to the fragment first; its result is ignored and normal dispatch always
        // follows.
        if (_mallMapDetailFrag != null) {
            _mallMapDetailFrag.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The P item, id 2, is offered only on the mall map; onOptionsItemSelected matches that
        // id.
        if (mapType == 0) {
            menu.add(Menu.NONE, 2, Menu.NONE, "P").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case 2:
                Intent intent = new Intent();
                intent.setClass(this, ParkInfoActivity.class);
                startActivity(intent);

                // The mall floor is remembered so initMapType can return to it if a parking floor
                // is current when this screen resumes.
                MapManager.getInstance().currentTemp = MapManager.getInstance().getCurrentFloor();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    NetworkHelper<MapDownloadInfoBean> networkHelperLocationMapDownloadInfoBean;

    /**
     * _isLoadOk stays false until onLoadMapFinish. The market id, as a string, keys the stored map
     * version, and that version is sent so the server can answer with a newer map or nothing.
     */
    private void initMap() {
        m_mapDataIF._isLoadOk = false;
        m_mapDataIF._locationMallBean = (LocationMallBean) getIntent().getSerializableExtra(LOCATION_MALLBEAN);
        networkHelperLocationMapDownloadInfoBean = new NetworkHelper<>(null, MapDownloadInfoBean.class);
        networkHelperLocationMapDownloadInfoBean.setResultDataListener(resultDataMapDownloadInfoBeanListener);
        long version = MallVersionStore.getMapVersion(this, String.valueOf(MapDataIF.getInstance()._locationMallBean.getMarketId()));
        netMapDownloadInfoBean(String.valueOf(m_mapDataIF._locationMallBean.getMarketId()), version);
    }

    private void netMapDownloadInfoBean(String id, long version) {
        String url = ApiUrls.GET_MAP_DOWNLOAD_INFO_VERSION(id, version);
        Log.d(TAG, url);
        networkHelperLocationMapDownloadInfoBean.sendGETReuqest(url, null);
    }


    ListCallback<MapDownloadInfoBean> resultDataMapDownloadInfoBeanListener = new ListCallback<MapDownloadInfoBean>() {

        @Override
        public void onError(int errorCode, String resultInfo) {
            // A failed version check still loads whatever map data is already held locally.
            Log.e(TAG, errorCode + " " + resultInfo);
            loadMap(String.valueOf(m_mapDataIF._locationMallBean.getMarketId()));
        }

        @Override
        public void onSuccess(List<MapDownloadInfoBean> resultData) {
            // A non-empty list means a newer map exists; its version is stored before the
            // download, and parseLong throws if the version text is not a number. Null or empty
            // means the local map is current.
            if (resultData != null && resultData.size() > 0) {
                MapDownloadInfoBean mapDownloadInfoBean = resultData.get(0);
                MallVersionStore.insertVersion(MapActivity.this, String.valueOf(m_mapDataIF._locationMallBean.getMarketId()), Long.parseLong(mapDownloadInfoBean.getMapVersion()));
                Log.d(TAG, "map Download INFO success version:" + mapDownloadInfoBean.getMapVersion() + ", download url:" + mapDownloadInfoBean.getMapPath());
                netMapDownload(mapDownloadInfoBean.getMapPath());
            } else {
                Log.d(TAG, "is newst version");
                loadMap(String.valueOf(m_mapDataIF._locationMallBean.getMarketId()));
            }
        }
    };

    final void netMapDownload(String url) {
        // The relative path from the server is joined to a fixed service base; the file is saved
        // under GlobalConstants.MAP_PATH and the outcome comes back through downloadHandler.
        url = "http://203.0.113.10:8080/service/" + url;
        Log.d(TAG, "downloading url:" + url);
        RequestHelper.downloading(downloadHandler, url, GlobalConstants.MAP_PATH);
    }

    /**
     * Created without a Looper argument, so it handles messages on the thread that built the
     * activity. Both outcomes end in loadMap; only the version bookkeeping differs.
     */
    Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case R.id.map_download_success:
                    Log.d(TAG, "map download completion success");
                    loadMap(String.valueOf(m_mapDataIF._locationMallBean.getMarketId()));
                    break;
                case R.id.map_download_fail:
                    Log.d(TAG, "map downlaod fail");
                    // The new version was stored before the download; without its files it is asked for again.
                    MallVersionStore.insertVersion(MapActivity.this, String.valueOf(m_mapDataIF._locationMallBean.getMarketId()), 0);
                    loadMap(String.valueOf(m_mapDataIF._locationMallBean.getMarketId()));
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onLoadMapFinish() {
        // Later resumes now apply the map type; the fragment is told the map is ready only after
        // _isLoadOk is set.
        isAllowOnResume = true;
        innerDismissFragment(LodingProgressDialogFragment.class);
        m_mapDataIF._isLoadOk = true;
        _mallMapDetailFrag.setFinish();
    }
}
