/*
 * Runs the overlay UI of a shared map: floor picker, quick-service route list, shop info board and
 * destination search, all drawn over the map that MapManager and X2DState own. Map events (dot
 * clicks, double clicks, floor switches, floor load finishes) come in through the implemented
 * listener interfaces. A network dot click posts a shop query, and the reply passes through
 * resultDataMapShopListener and resultShowDot into setBoardView, which fills and shows the bottom
 * board. Routes start from the point held in m_mapDataIF (mePoint or carMePoint) and end at
 * targets from search results or quick-service codes, which are passed to MapManager to draw.
 * Moving between car-park and mall floors starts or finishes activities instead of just redrawing.
 */
package com.quamevo.zhaoyixia.map;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvevo.Crosslayer.ChildNode;
import com.melvevo.Crosslayer.NodeStruct;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.adapter.CircleButtonAdapter;
import com.quamevo.zhaoyixia.adapter.FloorListAdapter;
import com.quamevo.zhaoyixia.bean.ShopMapBean;
import com.quamevo.zhaoyixia.bean.shopprofile.Market;
import com.quamevo.zhaoyixia.bean.shopprofile.Shop;
import com.quamevo.zhaoyixia.bean.shopprofile.ShopProfile;
import com.quamevo.zhaoyixia.network.callback.ListCallback;
import com.quamevo.zhaoyixia.network.form.BaseForm;
import com.quamevo.zhaoyixia.network.helper.NetworkHelper;
import com.quamevo.zhaoyixia.ui.activity.ShopProfileActivity;
import com.quamevo.zhaoyixia.ui.base.BaseFragment;
import com.quamevo.zhaoyixia.util.StringUtils;
import com.quamevo.zhaoyixia.util.ToastUtils;
import com.quamevo.zhaoyixia.widget.ViewUtils;
import com.galdavel.x2dmap.data.x2DDataFloor;
import com.galdavel.x2dmap.hittest.x2DHitTestRegion;
import com.galdavel.x2dmap.state.X2DState;

import java.util.ArrayList;
import java.util.List;

public class MapUIFragment extends BaseFragment implements View.OnClickListener, X2DState.DotClickListener,
        X2DState.X2DOnClickListener, X2DState.X2DOnDoubleClickListener, X2DState.X2DOnFloorFinishListener,
        X2DState.X2DOnSwitchFloorListener {
    /**
     * Log tag; onDotClick and onSwitchFloor log under their own literal tags instead.
     */
    static final String TAG = MapUIFragment.class.getSimpleName();

    View view;
    FloorListAdapter floorSelectAdapter;

    /**
     * Map data model. It is filled from setMapDataIF, or from the MapDataIF singleton when view
     * creation finds it still null.
     */
    protected MapDataIF m_mapDataIF;
    /**
     * When true, the next shop reply moves the map to the shop instead of filling the board, and
     * the flag is then cleared so this happens only once.
     */
    private boolean mIsParam = false;
    /**
     * Set through setType; in this class it is only written to logs.
     */
    public int type;

    /**
     * Only stores and logs the value; nothing else here reads type except the log in
     * onSwitchFloor.
     */
    public void setType(int type) {
        this.type = type;
        Log.d(TAG, "SET TYPE" + type);
    }

    /**
     * Has effect only if called before innerCreaetView, since that method falls back to the
     * singleton only when this field is null.
     */
    public void setMapDataIF(MapDataIF mapDataIF) {
        this.m_mapDataIF = mapDataIF;
    }

    /**
     * Relies on innerCreaetView having created floorSelectAdapter first. It refreshes the floor
     * list from the model and highlights MapManager's current floor, so a floor changed on another
     * screen shows correctly on return.
     */
    @Override
    public void onResume() {
        floorSelectAdapter.setFloorList(m_mapDataIF.getFloorNameList());
        floorSelectAdapter.notifyDataSetChanged();
        floorSelectAdapter.setPressFloorName(MapManager.getInstance().getCurrentFloor());
        // The map state is shared with the car-park screen, so the screen in front takes the clicks.
        MapManager.getInstance().setDotClickListener(this);
        MapManager.getInstance().setX2DOnSwitchFloorListener(this);
        MapManager.getInstance().setX2DOnDoubleClickListener(this);
        super.onResume();
    }

    /**
     * Host activity captured on attach. onSwitchFloor uses it to start or finish activities, and
     * setShop uses it to read and clear the launching intent's shop id.
     */
    private Activity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    protected void afterInflater() {
        super.afterInflater();
    }

    /**
     * Inflates the layout, binds every view and wires its listeners. It also creates
     * networkHelperShop, so netInfo works only after this method has run.
     */
    @Override
    protected View innerCreaetView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_map_ui, container, false);
        if (m_mapDataIF == null) {
            m_mapDataIF = MapDataIF.getInstance();
        }
        // Registered on X2DState directly rather than through MapManager, so onFloorFinish counts
        // every floor load that X2DState reports.
        X2DState.getInstance().setX2DOnFloorFinishListener(this);
        tv_map_dot_shopName = (TextView) view.findViewById(R.id.tv_map_dot_shopName);
        tv_map_dot_mallName = (TextView) view.findViewById(R.id.tv_map_dot_mallName);
        tv_map_dot_description = (TextView) view.findViewById(R.id.tv_map_dot_description);
        iv_map_dot_head = (SimpleDraweeView) view.findViewById(R.id.iv_map_dot_head);
        relayout_shop_info = (RelativeLayout) view.findViewById(R.id.relayout_shop_info);
        linear_map_start = (LinearLayout) view.findViewById(R.id.linear_map_start);
        linear_map_end = (LinearLayout) view.findViewById(R.id.linear_map_end);
        linear_map_del = (LinearLayout) view.findViewById(R.id.linear_map_del);
        linear_search = (LinearLayout) view.findViewById(R.id.linear_search);
        linear_map_start.setOnClickListener(this);
        linear_map_end.setOnClickListener(this);
        linear_map_del.setOnClickListener(this);
        linear_search.setOnClickListener(onSearchListener);
        id_map_ui_floor_listview = (ListView) view.findViewById(R.id.id_map_ui_floor_listview);
        floorSelectAdapter = new FloorListAdapter(getActivity());
        id_map_ui_floor_listview.setAdapter(floorSelectAdapter);
        id_map_ui_floor_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items of the floor adapter are floor name strings. Picking one redraws that
                // floor and moves the highlight to it.
                String name = (String) parent.getItemAtPosition(position);
                MapManager.getInstance().showMap(name, false);
                floorSelectAdapter.setPressFloorName(name);
            }
        });
        // POST helper for shop lookups; each reply goes to resultDataMapShopListener.
        networkHelperShop = new NetworkHelper<ShopMapBean>(null, ShopMapBean.class);
        networkHelperShop.setResultDataListener(resultDataMapShopListener);
        MapManager.getInstance().setDotClickListener(this);
        MapManager.getInstance().setX2DOnSwitchFloorListener(this);
        MapManager.getInstance().setX2DOnDoubleClickListener(this);
        quick_nav = (ListView) view.findViewById(R.id.id_map_ui_quicksrv_list);
        // The model's _isPark flag is passed into the adapter, so the set of quick-service buttons
        // depends on whether this is the car-park map.
        CircleButtonAdapter cAdapter = new CircleButtonAdapter(getActivity(), true, true, true,
                m_mapDataIF._isPark, true);
        quick_nav.setAdapter(cAdapter);
        quick_nav.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The start point is chosen by map kind. The car park uses carMePoint on the
                // current floor. The mall needs both mePoint and a non-empty me id in X2DState,
                // and takes the floor from X2DState's me floor. Both floors are converted with
                // guessFloorCodeSort before routing.
                PointF pointStart = null;
                String floorName_Start = null;
                if (m_mapDataIF._isPark) {
                    if (m_mapDataIF.carMePoint != null) {
                        pointStart = new PointF(m_mapDataIF.carMePoint.x,
                                m_mapDataIF.carMePoint.y);
                        floorName_Start = MapManager.getInstance().guessFloorCodeSort(
                                MapManager.getInstance().getCurrentFloor());
                    }
                } else {
                    if (m_mapDataIF.mePoint != null
                            && !StringUtils.isEmpty(X2DState.getInstance()._statePos._strID_Me)) {
                        pointStart = new PointF(m_mapDataIF.mePoint.x,
                                m_mapDataIF.mePoint.y);
                        floorName_Start = MapManager.getInstance().guessFloorCodeSort(
                                X2DState.getInstance()._statePos._strFloor_Me);
                    }
                }
                // Without a start point, only a short toast is shown and no route is attempted.
                if (pointStart == null) {
                    ToastUtils.TextToast(getActivity(), "请点击地图中店铺名称设置起点", ToastUtils.DURATION_SHORT);
                } else {
                    CircleButtonAdapter.CircleButtonItem tempCircleButtonItem = (CircleButtonAdapter.CircleButtonItem) parent
                            .getItemAtPosition(position);
                    // This code selects the lift route: every lift point that searchLift finds on
                    // the current floor becomes a candidate target, and the path is requested with
                    // a car type of 0.
                    if (tempCircleButtonItem.code.equals("#######======")) {
                        String floorName_Target = MapManager.getInstance()
                                .guessFloorCodeSort(MapManager.getInstance().getCurrentFloor());
                        String floorName = MapManager.getInstance().getCurrentFloor();
                        List<PointF> list = m_mapDataIF.searchLift(floorName_Target);
                        // 用于测试打印lift点坐标
                        for (int i = 0; i < list.size(); i++) {
                            PointF p = list.get(i);
                            Log.d(TAG, "x:" + p.x + " y" + p.y + ";;;");
                        }
                        Log.d(TAG, "codeSort:" + floorName_Target + " floor:" + floorName);
                        MapManager.getInstance().setMallOtherPath(floorName_Start, floorName_Target, pointStart, list,
                                MapManager.getInstance().getCurrentFloor(), 0);
                    } else {
                        // Every other code maps to a car type passed on to setMallOtherPath. Four
                        // codes are matched explicitly, and any unmatched code keeps the default
                        // of 2.
                        int carType = 2;
                        if (tempCircleButtonItem.code.equals("#**#")) {
                            carType = 2;
                        } else if (tempCircleButtonItem.code.equals("#--#")) {
                            carType = 1;
                        } else if (tempCircleButtonItem.code.equals("#$$#")) {
                            carType = 3;
                        } else if (tempCircleButtonItem.code.equals("#@@#")) {
                            carType = 4;
                        }
                        // searchIds returns the matching nodes on the current floor, and each
                        // node's x and y are copied into a PointF target list.
                        List<ChildNode> list = m_mapDataIF.searchIds(MapManager.getInstance()
                                .guessFloorCodeSort(MapManager.getInstance().getCurrentFloor()), tempCircleButtonItem.code);
                        List<PointF> list_PointF = new ArrayList<>();
                        for (ChildNode cNode : list) {
                            list_PointF.add(new PointF(cNode.getX(), cNode.getY()));
                        }
                        // No matches on this floor means a toast is shown and no path is set.
                        if (list_PointF.size() <= 0) {
                            ToastUtils.TextToast(getActivity(), "该层没有找到搜索目标", ToastUtils.DURATION_SHORT);
                        } else {
                            // setMallOtherPath returns whether a route was found. When it was not,
                            // the other-dot and ele board overlays are hidden as well as the
                            // target ones.
                            boolean isFound = MapManager.getInstance().setMallOtherPath(floorName_Start,
                                    MapManager.getInstance().guessFloorCodeSort(MapManager.getInstance().getCurrentFloor()),
                                    pointStart, list_PointF, MapManager.getInstance().getCurrentFloor(), carType);
                            if (!isFound) {
                                ToastUtils.TextToast(getActivity(), "当前楼层尚未找到洗手间", ToastUtils.DURATION_SHORT);
                                MapManager.getInstance().showDotOther(false);
                                MapManager.getInstance().showBoardEle(false);
                            }
                            // The nav layer's visibility follows the search result, and target dot
                            // and board are hidden in both cases, so only the quick-service route
                            // stays on screen.
                            MapManager.getInstance().showNav(isFound);
                            MapManager.getInstance().showDotTarget(false);
                            MapManager.getInstance().showBoardTarget(false);
                        }
                    }
                }
            }
        });
        TextView tv_quickBtn = (TextView) view.findViewById(R.id.tv_quickBtn);
        tv_quickBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the quick-service list between visible and gone.
                if (quick_nav.getVisibility() == View.VISIBLE) {
                    quick_nav.setVisibility(View.GONE);
                } else {
                    quick_nav.setVisibility(View.VISIBLE);
                }
            }
        });
        TextView tv_FloorBtn = (TextView) view.findViewById(R.id.tv_floorBtn);
        tv_FloorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the floor list. When opening an empty list, it fills it from the model,
                // but only once _isLoadOk reports the map data loaded; otherwise the list opens
                // empty.
                if (id_map_ui_floor_listview.getVisibility() == View.VISIBLE) {
                    id_map_ui_floor_listview.setVisibility(View.GONE);
                } else {
                    if (floorSelectAdapter.getCount() <= 0) {
                        if (m_mapDataIF._isLoadOk) {
                            floorSelectAdapter.setFloorList(m_mapDataIF.getFloorNameList());
                            floorSelectAdapter.notifyDataSetChanged();
                        }
                    }
                    id_map_ui_floor_listview.setVisibility(View.VISIBLE);
                }
            }
        });
        linear_dot_board = (LinearLayout) view.findViewById(R.id.linear_dot_board);
        linear_dot_board.setOnTouchListener(new View.OnTouchListener() {// 拦截点击 不让关闭
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        quick_nav = (ListView) view.findViewById(R.id.id_map_ui_quicksrv_list);
        return view;
    }

    ListView id_map_ui_floor_listview;
    protected LinearLayout linear_dot_board;
    protected LinearLayout linear_map_start;
    protected LinearLayout linear_map_end;
    protected LinearLayout linear_map_del;
    protected LinearLayout linear_search;
    protected ListView quick_nav;

    @Override
    public String onDotClick(int state, String poiid) {
        if (m_mapDataIF == null) {
            return "No Data!";
        }
        m_mapDataIF.isLbsState = state;
        Log.d("onDotClick", "id:" + poiid);
        if (m_mapDataIF.mePoint != null) {
            Log.d("mePoint", "" + m_mapDataIF.mePoint.x + "  " + m_mapDataIF.mePoint.y);
        }
        if (mCurrentDotShopMapBean != null) {
            Log.d(TAG, mCurrentDotShopMapBean.getShopName());
            setBoardView(mCurrentDotShopMapBean);
        }
        ViewUtils.setVisibilityOrGone(linear_dot_board, true);
        return m_mapDataIF.onStoreSelected(poiid);
    }

    /**
     * Called when the map data changes, so a board for stale data does not stay on screen.
     */
    public void onNotifyUIMapDataChanged() {
        hideBottomView();
    }

    /**
     * A plain public method, not an override, so it runs only when a caller forwards events to it.
     * On ACTION_DOWN while the board is shown, any touch outside the board's screen rectangle
     * hides it. Example: a board at left 0, top 1500, size 1080 by 400 spans y 1500 to 1900, so a
     * touch at y 1200 closes it.
     */
    public void dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (linear_dot_board.getVisibility() == View.VISIBLE) {
                int[] location = new int[2];
                linear_dot_board.getLocationOnScreen(location);
                int left = location[0];
                int top = location[1];
                if (ev.getX() < left || ev.getX() > (left + linear_dot_board.getWidth()) || ev.getY() < top
                        || ev.getY() > (top + linear_dot_board.getHeight())) {
                    hideBottomView();
                }
            }
        }
    }

    /**
     * Hides both the shop info row and the surrounding dot board; every action button calls this
     * after it finishes.
     */
    private void hideBottomView() {
        ViewUtils.setVisibilityOrGone(relayout_shop_info, false);
        ViewUtils.setVisibilityOrGone(linear_dot_board, false);
    }

    @Override
    public void onClick(View view) {
        // Start sets the selected point as the nav start, and stores X2DState's selected position
        // as mePoint, which the quick-service list later uses as its start. End sets the nav
        // target. Delete clears every nav position and re-highlights the current floor.
        switch (view.getId()) {
            case R.id.linear_map_start:
                if (m_mapDataIF != null) {
                    m_mapDataIF.onSetNavPoint(true);
                }
                m_mapDataIF.mePoint = new PointF(
                        X2DState.getInstance()._statePos._pos_Select.x,
                        X2DState.getInstance()._statePos._pos_Select.y);
                hideBottomView();
                break;
            case R.id.linear_map_end:
                if (m_mapDataIF != null) {
                    m_mapDataIF.onSetNavPoint(false);
                }
                hideBottomView();
                break;
            case R.id.linear_map_del:
                if (m_mapDataIF != null) {
                    m_mapDataIF.delAllNavPos();
                }
                floorSelectAdapter.setPressFloorName(MapManager.getInstance().getCurrentFloor());
                hideBottomView();
                break;
            default:
                break;
        }
    }

    /**
     * Queries shop details for the tapped region in the located mall, and keeps the region in mRgn
     * so setBoardView can label that dot once the reply arrives.
     */
    @Override
    public void onDotClickNet(int state, x2DHitTestRegion poi) {
        netInfo(poi._id, String.valueOf(MapDataIF.getInstance()._locationMallBean.getMarketId()));
        mRgn = poi;
    }

    /**
     * The first shop of a non-empty reply is shown. An empty or null list, or an error, passes
     * null, which hides the shop row.
     */
    ListCallback<ShopMapBean> resultDataMapShopListener = new ListCallback<ShopMapBean>() {

        @Override
        public void onSuccess(List<ShopMapBean> data) {
            if (data != null && data.size() > 0) {
                resultShowDot(data.get(0));
            } else {
                resultShowDot(null);
            }
        }

        @Override
        public void onError(int errorno, String strerror) {
            Log.e(TAG, errorno + " " + strerror);
            resultShowDot(null);
        }
    };
    private SimpleDraweeView iv_map_dot_head;
    private TextView tv_map_dot_shopName;
    private TextView tv_map_dot_mallName;
    private TextView tv_map_dot_description;
    /**
     * Last shop shown on the board. onDotClick reuses it and onShopListener reads it from the
     * row's tag.
     */
    public ShopMapBean mCurrentDotShopMapBean;
    private RelativeLayout relayout_shop_info;
    NetworkHelper<ShopMapBean> networkHelperShop;

    /**
     * The request body is a JSON form holding marketId and shopId, built by toJsonComment.
     */
    public void netInfo(String shopId, String marketId) {
        networkHelperShop.sendPOSTRequest("http://203.0.113.10:8080/app/shop/search/",
                toJsonComment(marketId, shopId));
    }

    private String toJsonComment(String marketId, String shopId) {
        BaseForm form = new BaseForm();
        form.put("marketId", marketId);
        form.put("shopId", shopId);
        return form.toJson();
    }

    /**
     * Opens the profile screen for the shop stored in the clicked view's tag. Long.parseLong
     * throws if that shop id is not numeric. The market gets only the mall name and an empty
     * address.
     */
    View.OnClickListener onShopListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ShopMapBean shopmapBean = (ShopMapBean) view.getTag();
            ShopProfile shopProfile = new ShopProfile();
            Shop shopBean = new Shop();
            shopBean.setShopDesc(shopmapBean.getShopDesc());
            shopBean.setShopFloor(shopmapBean.getShopFloor());
            shopBean.setShopId(Long.parseLong(shopmapBean.getShopId()));
            shopBean.setShopName(shopmapBean.getShopName());
            shopBean.setShopHeaderImg(shopmapBean.getShopHeaderImg());
            shopBean.setShopLogo(shopmapBean.getShopLogo());
            Market marketBean = new Market();
            marketBean.setMarketAddress("");
            marketBean.setMarketName(m_mapDataIF._locationMallBean.getMarketName());
            shopProfile.setShop(shopBean);
            shopProfile.setMarket(marketBean);
            String couponCount = shopmapBean.getCouponCount();
            // Only the exact string "0" selects the no-activity text. Any other count is placed
            // inside the welfare text; for example, "3" yields text naming 3 items.
            String couponContent = couponCount.equals("0") ? "本店暂无活动" : "本店支持团购、优惠券、消费赠品共"
                    + couponCount + "项福利";
            ShopProfileActivity.launcher(getActivity(), shopProfile,
                    couponContent, true);
        }
    };
    /**
     * Region of the last tapped dot; setBoardView uses it to label the dot on the map.
     */
    x2DHitTestRegion mRgn;

    /**
     * A non-null shop fills the board: logo (when present), name, mall name in brackets and
     * description. It also tags the row for onShopListener and labels mRgn's dot with the shop
     * name. Null hides the row and labels the dot with a no-data text.
     */
    public void setBoardView(ShopMapBean mCurrentDotShopMapBean) {
        if (mCurrentDotShopMapBean != null) {
            this.mCurrentDotShopMapBean = mCurrentDotShopMapBean;
            if (mIsParam) {
                MapManager.getInstance().showMap(mCurrentDotShopMapBean.getShopFloor(), false);
                // The shop's longitude and latitude strings are parsed as the map x and y of the
                // selection; Float.valueOf throws on text that is not a number.
                MapManager.getInstance().setMallSelect(
                        new PointF(Float.valueOf(mCurrentDotShopMapBean.getLongitude()),
                                Float.valueOf(mCurrentDotShopMapBean.getLatitude())),
                        mCurrentDotShopMapBean.getShopFloor(),
                        mCurrentDotShopMapBean.getShopId(), mCurrentDotShopMapBean.getShopName());
                mIsParam = false;
            } else {
                if (!StringUtils.isEmpty(mCurrentDotShopMapBean.getShopLogo())) {
                    iv_map_dot_head.setImageURI(Uri.parse(mCurrentDotShopMapBean.getShopLogo()));
                }
                tv_map_dot_shopName.setText(mCurrentDotShopMapBean.getShopName());
                tv_map_dot_mallName.setText("(" + m_mapDataIF._locationMallBean.getMarketName() + ")");
                tv_map_dot_description.setText(mCurrentDotShopMapBean.getShopDesc());
                ViewUtils.setVisibilityOrGone(relayout_shop_info, true);
                ViewUtils.setVisibilityOrGone(linear_dot_board, true);
                relayout_shop_info.setOnClickListener(onShopListener);// 设置监听
                relayout_shop_info.setTag(mCurrentDotShopMapBean);
                if (mRgn != null) {
                    MapManager.getInstance().setSelectDot(mCurrentDotShopMapBean.getShopName(), mRgn);
                }
            }
        } else {
            this.mCurrentDotShopMapBean = null;
            ViewUtils.setVisibilityOrGone(relayout_shop_info, false);
            MapManager.getInstance().setSelectDot("该店铺没有数据", mRgn);
        }
    }

    @Override
    public void onDoubleClick(int mode) {
        if (mode == 0) {
            MapDataIF.getInstance().clearSelect();
        } else if (mode == 1) {
            MapDataIF.getInstance().clearMe();
            MapDataIF.getInstance().cleanNav();
        } else if (mode == 2) {
            MapDataIF.getInstance().clearTarget();
            MapDataIF.getInstance().cleanNav();
        } else if (mode == 2) {
            MapDataIF.getInstance().clearOther();
            MapDataIF.getInstance().cleanNav();
        }
    }

    /**
     * Single entry point from the network reply into the board.
     */
    final void resultShowDot(ShopMapBean shopMapBean) {
        setBoardView(shopMapBean);
    }

    /**
     * Request code used to recognise results coming back from the destination search.
     */
    private static final int RESULT_SEARCH = 40;

    View.OnClickListener onSearchListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), SearchDestinationActivity.class);
            // The search condition is true on the mall map and false on the car-park map.
            intent.putExtra(SearchDestinationActivity.SEARCH_CONDITION, !m_mapDataIF._isPark);
            startActivityForResult(intent, RESULT_SEARCH);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result type of 2 means a parking space was found. A missing type defaults to 1, so
        // such results fall through to the shop branch below.
        if (requestCode == RESULT_SEARCH && resultCode == Activity.RESULT_OK
                && data.getIntExtra("RESULT_SEARCH_SHOP_OR_CARNUM", 1) == 2) {
            // A parking space was found: the car is there, and car-park routes start from it.
            MapManager.getInstance().showMap(ParkInfoActivity.parkCarAt(MapManager.getInstance().navStartChildNode,
                    data.getStringExtra("NAV_CAR_START")), false);
        } else if (requestCode == RESULT_SEARCH && resultCode == Activity.RESULT_OK) {
            // fl is the floor now on screen, and decides between a plain selection and a route
            // from the car.
            x2DDataFloor fl = X2DState.getInstance()._dataMall._mapDataFloor
                    .get(MapManager.getInstance().getCurrentFloor());
            ShopMapBean shopMapBean = (ShopMapBean) data.getSerializableExtra(SearchDestinationActivity.POSITION);
            NodeStruct nodeStruct = null;
            // 根据标识获取目标坐标
            x2DDataFloor fl1 = X2DState.getInstance()._dataMall._mapDataFloor
                    .get(shopMapBean.getShopFloor());
            // The shop's target is the center of the hit-test region on its own floor whose id
            // equals the shop id. When the floor or the id is not found, nodeStruct stays null and
            // neither branch below runs.
            if (fl1 != null) {
                for (int i = 0; i < fl1._listHitTestRegion.size(); i++) {
                    if (shopMapBean.getShopId().equals(fl1._listHitTestRegion.get(i)._id)) {
                        nodeStruct = new NodeStruct();
                        nodeStruct.setX(fl1._listHitTestRegion.get(i)._posCenter.x);
                        nodeStruct.setY(fl1._listHitTestRegion.get(i)._posCenter.y);
                        break;
                    }
                }
            }
            // On a mall floor, the shop is selected and its floor is shown.
            if (nodeStruct != null && fl._bIsPark == false) {
                MapManager.getInstance().setMallSelect(new PointF((nodeStruct.getX()), (nodeStruct.getY())),
                        shopMapBean.getShopFloor(), shopMapBean.getShopId(), shopMapBean.getShopName());
                MapManager.getInstance().showMap(shopMapBean.getShopFloor(), false);
            } else if (nodeStruct != null && fl._bIsPark == true) {// 如果当前为车库点刚地图的处理
                // 先return 2个层 车库,商场
                String floorSrc = MapManager.getInstance().guessFloorCodeSort(MapManager.getInstance().getCurrentFloor());
                String floorTarget = MapManager.getInstance().guessFloorCodeSort(shopMapBean.getShopFloor());
                List<PointF> tagList = new ArrayList<>();
                PointF tPointF = new PointF((nodeStruct.getX()), (nodeStruct.getY()));
                tagList.add(tPointF);
                MapManager.getInstance().setEndId(shopMapBean.getShopId());
                MapManager.getInstance().setMallTarget(tPointF, shopMapBean.getShopFloor(),
                        shopMapBean.getShopId(), shopMapBean.getShopName());
                MapManager.getInstance().showBoardTarget(true);
                MapManager.getInstance().showDotTarget(true);
                ChildNode currentCarParkNode = MapManager.getInstance().currentCarParkNode;
                PointF aPointF = new PointF(currentCarParkNode.getX(), currentCarParkNode.getY());
                MapManager.getInstance().setNavPath(floorSrc, floorTarget, aPointF, tagList,
                        MapManager.getInstance().getCurrentFloor());
            }

        }
        // Passed to super on every path, including unmatched request codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSwitchFloor(String floorName, int indx) {
        // 切换楼层逻辑处理

        Log.d("onSwitchFloor", floorName + "  " + indx + " " + type);
        x2DDataFloor fl = X2DState.getInstance()._dataMall._mapDataFloor
                .get(MapManager.getInstance().getCurrentFloor());
        x2DDataFloor fl1 = X2DState.getInstance()._dataMall._mapDataFloor
                .get(floorName);// 需要进入的点的配置
        // 判断是不是车库楼层点
        if (fl1._bIsPark == true && fl._bIsPark == false) {
            // 如果当前层不是车库 则打开车库地图
            Intent carIntent = new Intent();
            carIntent.putExtra(MapActivity.MAPTYPE, 1); // car类型 1
            carIntent.putExtra(MapActivity.SHOWFLOOR, floorName);
            carIntent.setClass(mActivity, MapActivity.class);
            mActivity.startActivity(carIntent);
        } else if (fl1._bIsPark == false && fl._bIsPark == true) {// 如果目标点是非车库点且当前为车库，则返回
            mActivity.setResult(Activity.RESULT_OK);
            mActivity.finish();
            MapManager.getInstance().currentTemp = floorName;
        } else if (fl1._bIsPark == false && fl._bIsPark == false) {// 如果目标点与当前层都不是车库 则直接切换
            MapManager.getInstance().showMap(floorName, false);
        }
        floorSelectAdapter.setPressFloorName(floorName);
    }

    /**
     * Re-syncs the floor highlight with MapManager's current floor.
     */
    public void setFinish() {
        floorSelectAdapter.setPressFloorName(MapManager.getInstance().getCurrentFloor());
    }

    /**
     * Count of floor load callbacks received so far; it is never reset.
     */
    int floorNum = 0;

    @Override
    public String onFloorFinish(String info) {
        floorNum++;
        if (floorNum >= MapManager.getInstance().mapInfoStructList.size()) {
            setShop();// 等待所有楼层都加载完成后在进行查询
            if (MapManager.getInstance().shop_x2DHitTestRegion != null) {
                mRgn = MapManager.getInstance().shop_x2DHitTestRegion;
            }
        }
        return null;
    }

    /**
     * Returns true whenever the intent carries a non-empty shop id, even when no node is found.
     * When a node is found, the shop is selected at its point and its floor code is turned back
     * into a floor name. The select board is hidden, shop details are requested, the map moves to
     * that floor, and the extra is then cleared so later floor callbacks skip it.
     */
    private boolean setShop() {
        if (!StringUtils.isEmpty(mActivity.getIntent().getStringExtra(MapActivity.SHOPID))) {
            String shopID = mActivity.getIntent().getStringExtra(MapActivity.SHOPID);
            Log.d(TAG, "shopID:" + shopID);
            NodeStruct tNodeStruct = MapManager.getInstance().getNodeStruct(shopID);
            if (tNodeStruct != null) {
                PointF tPointF = new PointF(tNodeStruct.getX(), tNodeStruct.getY());
                String floorName_temp = tNodeStruct.getF();
                floorName_temp = MapManager.getInstance().guessCodeSortToFloor(floorName_temp);
                MapManager.getInstance().setMallSelect(tPointF, floorName_temp, shopID, "");
                MapManager.getInstance().showBoardSelect(false);
                netInfo(shopID, String.valueOf(m_mapDataIF._locationMallBean.getMarketId()));
                Log.d(TAG, "shop_floorName:" + floorName_temp);
                MapManager.getInstance().setCurrentFloor(floorName_temp);
                MapManager.getInstance().showMap(floorName_temp, false);
                mActivity.getIntent().putExtra(MapActivity.SHOPID, "");
            }
            return true;
        }
        return false;
    }
}
