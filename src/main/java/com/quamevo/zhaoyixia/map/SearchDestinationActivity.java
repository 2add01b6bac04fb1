/*
 * Screen where the user types a key and either picks a shop from a server search or jumps to a
 * parking space found locally in MapManager. The search button and a text watcher share one rule:
 * empty input means cancel and finish, non-empty input means search. A shop pick returns RESULT_OK
 * with result type 1 and the ShopMapBean. A parking match returns result type 2 and stores the
 * matched node in MapManager.navStartChildNode. Shop results come back asynchronously through
 * networkHelperShop into the list adapter.
 */
package com.quamevo.zhaoyixia.map;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.melvevo.Crosslayer.ChildNode;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.adapter.ShopMapAdapter;
import com.quamevo.zhaoyixia.bean.ShopMapBean;
import com.quamevo.zhaoyixia.network.callback.ListCallback;
import com.quamevo.zhaoyixia.network.form.BaseForm;
import com.quamevo.zhaoyixia.network.helper.NetworkHelper;
import com.quamevo.zhaoyixia.ui.base.BaseActivity;
import com.quamevo.zhaoyixia.util.KeyBoardUtils;
import com.quamevo.zhaoyixia.util.StringUtils;
import com.quamevo.zhaoyixia.util.ToastUtils;
import com.quamevo.zhaoyixia.widget.ViewUtils;

import java.util.List;

/**
 * 搜索目的地界面。
 * SEARCH_CONDITION参数表示仅仅搜索商铺，还是也可以搜索车位
 */
public class SearchDestinationActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.lv_search_destination)
    ListView lv_search_destination;
    @Bind(R.id.et_search_destination_key)
    EditText et_search_destination_key;
    @Bind(R.id.tv_search_btn)
    TextView tv_search_btn;
    @Bind(R.id.linear_tip)
    LinearLayout linear_tip;
    @Bind(R.id.iv_search_car_num)
    ImageView iv_search_car_num;

    public final static String SEARCH_CONDITION = "SEARCH_CONDITION";
    public final static String POSITION = "POSITION";
    static final String TAG = SearchDestinationActivity.class.getSimpleName();
    /**
     * Read from the SEARCH_CONDITION extra in initEvent; only when false can a dotted key such as
     * "b2.105" be treated as a parking number.
     */
    private boolean isOnlyShop = true;//true表示只搜索商铺
    ShopMapAdapter mShopMapAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_destination;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because findView and initEvent both dereference the @Bind view
        // fields.
        findView();
        initEvent();
    }

    private void initEvent() {
        // A missing extra counts as true, so callers must pass false explicitly to allow parking
        // searches; in shop-only mode the parking icon is hidden.
        isOnlyShop = getIntent().getBooleanExtra(SEARCH_CONDITION, true);
        if (isOnlyShop) {
            ViewUtils.setVisibilityOrGone(iv_search_car_num, false);
        }

        tv_search_btn.setOnClickListener(this);
        et_search_destination_key.addTextChangedListener(textWatcher);
    }

    private void findView() {
        mShopMapAdapter = new ShopMapAdapter(this);
        lv_search_destination.setAdapter(mShopMapAdapter);
        // The helper gets a null activity, so its WeakReference holds null and no loading dialog
        // or server-message snackbar can appear. A 999 network error still reaches showToast,
        // which uses the tracker's current activity.
        networkHelperShop = new NetworkHelper<ShopMapBean>(null, ShopMapBean.class);
        networkHelperShop.setResultDataListener(resultDataMapShopListener);
        // Tapping a row ends the screen with the selected shop under POSITION and result type 1,
        // which callers use to tell it from a parking result (type 2).
        lv_search_destination.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShopMapBean shopMapBean = (ShopMapBean) parent.getItemAtPosition(position);
                //返回选中的商铺
                Intent intent = new Intent();
                intent.putExtra(POSITION, shopMapBean);
                intent.putExtra("RESULT_SEARCH_SHOP_OR_CARNUM", 1);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search_btn://如果是取消,仅仅finish
                //取消键盘的显示，
                //1.搜索车位
                //2.搜索商铺
                String string = et_search_destination_key.getText().toString();
                // Empty input matches the text watcher's cancel state, so the same button just
                // closes the screen.
                if (!StringUtils.isEmpty(string)) {//搜索
                    // The split is on a literal dot, and Java drops trailing empty strings.
                    // "b2.105" gives ["b2","105"], "b2." gives ["b2"], and "a.b.1" gives three
                    // parts; only the first of these can qualify as a parking number.
                    String[] carIdStr = string.split("\\.");
                    if (!isOnlyShop && carIdStr != null && carIdStr.length == 2 && carIdStr[1].matches("[0-9]+")) {
                        Log.d(TAG, "car num search");
                        // Builds the lookup key from MapManager's floor code for the upper-cased
                        // prefix, then "#PP#", then the digits. For "b2.105" this is
                        // guessFloorCodeSort("B2") + "#PP#105".
                        string = MapManager.getInstance().guessFloorCodeSort(carIdStr[0].toUpperCase())
                                + "#PP#" + carIdStr[1];
                        searchCar(string);
                    } else {
                        // Any key that fails the parking test, such as "b2.10a" or plain text,
                        // goes to the server shop search.
                        netVisitSearchShop(string);
                        Log.d(TAG, "shop key net");
                    }
                } else {
                    finish();
                }
                // The keyboard is hidden on every path, including right after finish().
                KeyBoardUtils.showOrHideKeyBoard(this, et_search_destination_key, false);

                break;
        }
    }

    private void searchCar(String string) {
        ChildNode childNode = null;
        // Linear scan of MapManager.branchList; the first node whose getK() equals the built key
        // wins, and later duplicates are ignored.
        for (int i = 0; i < MapManager.getInstance().branchList.size(); i++) {
            if (MapManager.getInstance().branchList.get(i).getK().equals(string)) {
                childNode = MapManager.getInstance().branchList.get(i);
                break;
            }
        }
        if (childNode != null) {
            // The matched node is handed over through the MapManager singleton, not the result
            // Intent; the Intent carries only result type 2 and the raw typed text.
            MapManager.getInstance().navStartChildNode = childNode;
            Intent intent = new Intent();
            intent.putExtra("RESULT_SEARCH_SHOP_OR_CARNUM", 2);
            intent.putExtra("NAV_CAR_START", et_search_destination_key.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // With no match the screen stays open and only a short toast reports that the space
            // number was not found.
            ToastUtils.TextToast(SearchDestinationActivity.this, "没有搜索到输入的车位号", ToastUtils.DURATION_SHORT);
        }
    }

    private void netVisitSearchShop(String string) {
        // Sends the market ID of MapDataIF's current mall plus the typed key. The reply arrives
        // later in resultDataMapShopListener, not as a return value.
        networkHelperShop.sendPOSTRequest("http://203.0.113.10:8080/zhaoyixia/shop/search/",
                toJsonComment(String.valueOf(MapDataIF.getInstance()._locationMallBean.getMarketId()), string));
    }

    /**
     * Assigned in findView, which onCreate calls before any search can be sent.
     */
    NetworkHelper<ShopMapBean> networkHelperShop;

    private String toJsonComment(String marketId, String userKey) {
        BaseForm searchForm = new BaseForm();
        // Server field names: marketId scopes the search to one mall, and shopName carries the
        // user's key.
        searchForm.put("marketId", marketId);
        searchForm.put("shopName", userKey);
        return searchForm.toJson();
    }

    /**
     * 网络搜索店铺的结果回调
     */
    ListCallback<ShopMapBean> resultDataMapShopListener = new ListCallback<ShopMapBean>() {
        @Override
        public void onSuccess(List<ShopMapBean> result) {
            // Each successful reply replaces the adapter's whole list instead of appending to it.
            // NetworkHelper can pass null here when the server's data is blank.
            mShopMapAdapter.setDataList(result);
            mShopMapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            // Failures are only logged here; any user-facing message comes from NetworkHelper.
            Log.e(TAG, errorCode + " " + errorMessage);
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field's current text, not s, and switches the button label and the
            // visibility of the tip and the list. An empty field shows the tip with a cancel
            // button; any text shows the result list with a search button.
            if (StringUtils.isEmpty(et_search_destination_key.getText().toString())) {
                tv_search_btn.setText("取消");
                ViewUtils.setVisibilityOrGone(linear_tip, true);
                ViewUtils.setVisibilityOrGone(lv_search_destination, false);
            } else {//有数据,展示数据界面
                tv_search_btn.setText("搜索");
                ViewUtils.setVisibilityOrGone(linear_tip, false);
                ViewUtils.setVisibilityOrGone(lv_search_destination, true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
