/*
 * Shows the shops for one location mark and lets the user narrow them by name or by floor.
 * initViews reads the mark id from the launching intent and wires the adapter, text watcher and
 * click listeners. It then issues a GET for that mark's shops, whose response goes to the
 * SearchShopCallback listener. Name search and floor filter both rebuild the shared filteredShops
 * list from allShops and hand it to the adapter, and renderFloorTabs redraws one tab per floorTabs
 * entry with the chosen floor highlighted. Tapping the search label with an empty box closes the
 * activity.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.adapter.ShopAdapter;
import com.quamevo.zhaoyixia.api.ApiUrls;
import com.quamevo.zhaoyixia.bean.SearchShopBean;
import com.quamevo.zhaoyixia.bean.ShopBean;
import com.quamevo.zhaoyixia.network.callback.ListCallback;
import com.quamevo.zhaoyixia.network.helper.NetworkHelper;
import com.quamevo.zhaoyixia.ui.base.BaseActivity;
import com.quamevo.zhaoyixia.util.DensityUtils;
import com.quamevo.zhaoyixia.util.KeyBoardUtils;
import com.quamevo.zhaoyixia.util.StringUtils;
import com.quamevo.zhaoyixia.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity to search shops
 */

public class SearchShopActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Location mark id from the MARK_ID intent extra, 0 when absent; it decides which shops
     * loadShops requests.
     */
    public int markId;
    /**
     * One floor tab: its name and whether renderFloorTabs last drew it as selected. Ordering
     * compares names as strings, so "10" comes before "2".
     */
    public class FloorEntry implements Comparable<FloorEntry> {
        public String floorName;
        public boolean selected;

        public FloorEntry(String floorName, boolean selected) {
            this.floorName = floorName;
            this.selected = selected;
        }

        @Override
        public int compareTo(FloorEntry another) {
            return this.floorName.compareTo(another.floorName);
        }
    }
    @Bind(R.id.xlv_social_shop_list)
    XListView xlv_social_shop_list;
    @Bind(R.id.tv_search_statue)
    TextView tv_search_statue;
    @Bind(R.id.et_search_bar_key)
    EditText et_search_bar_key;
    @Bind(R.id.llinear_social_floor)
    LinearLayout llinear_social_floor;
    /**
     * A floor value equal to this label makes filterByFloor return every shop instead of matching
     * floor text.
     */
    String allFloorLabel = "全";
    String[] floorNames;
    SearchShopBean lastSearch = null;

    /**
     * Full shop set that both searches read from; neither search modifies it.
     */
    List<ShopBean> allShops = new ArrayList<>();
    /**
     * Reused output list. searchShops and filterByFloor both clear and refill this same instance
     * and return it, so each result overwrites the previous one.
     */
    private List<ShopBean> filteredShops = new ArrayList<>();

    /**
     * Tabs drawn by renderFloorTabs; their selected flags are rewritten on every render.
     */
    List<FloorEntry> floorTabs = new ArrayList<>();
    ShopAdapter adapter = null;
    NetworkHelper<SearchShopBean> shopRequest;


    private AdapterView.OnItemClickListener itemClickListener = new SearchShopItemClickListener(this);

    ListCallback<SearchShopBean> resultListener = new SearchShopCallback(this);

    private TextWatcher searchWatcher = new SearchShopTextWatcher(this);

    @Override
    protected int getLayoutId() {
        //绑定活动对应的布局文件
        return R.layout.activity_search_shop;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * 设置各个视图
     */
    private void initViews() {
        // Read before loadShops runs at the end of this method, because the request URL is built
        // from it.
        markId = getIntent().getIntExtra("MARK_ID",0);
        adapter = new ShopAdapter(this);
        xlv_social_shop_list.setAdapter(adapter);
        et_search_bar_key.addTextChangedListener(searchWatcher);
        // Responses go to resultListener, which has to be attached before loadShops sends the
        // request.
        shopRequest = new NetworkHelper<>(null, SearchShopBean.class);
        shopRequest.setResultDataListener(resultListener);
        tv_search_statue.setOnClickListener(this);
        xlv_social_shop_list.setOnItemClickListener(itemClickListener);
        loadShops();
    }

    /**
     * 加载商店列表
     */
    private void loadShops() {
        String requestUrl = ApiUrls.GET_LOCATION_SHOP(markId);
        shopRequest.sendGETReuqest(requestUrl, null);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A floor tab was tapped; its tag holds the floor name. The search text is cleared,
            // the list switches to that floor and the keyboard is hidden.
            case R.id.search_floor: {
                et_search_bar_key.setText("");
                selectFloor((String) v.getTag());
                KeyBoardUtils.showOrHideKeyBoard(this, et_search_bar_key, false);//隐藏键盘
            }
            break;
            case R.id.tv_search_statue: {

                // With text entered, the list becomes the shops whose names contain it, ignoring
                // case. renderFloorTabs(null) then draws every tab unselected, since no floor name
                // equals null.
                if (!StringUtils.isEmpty(et_search_bar_key.getText().toString())) {
                    adapter.replaceShop(searchShops(et_search_bar_key.getText().toString()), true);
                    renderFloorTabs(null);
                }
                else {
                    // With an empty box the label acts as a close button, and no result is set.
                    finishWithResult(null);
                }

            }
            break;

        }
    }

    /**
     * Sets RESULT_OK only when an intent is given; with null the activity finishes and the caller
     * sees the default cancelled result.
     */
    void finishWithResult(Intent intent) {

        if (intent != null) {
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * 根据商店名查找商店
     */
    private List<ShopBean> searchShops(String query) {
        // Case-insensitive substring match: the query "cof" matches "Coffee Bar" because both
        // sides are lowercased. An empty query would match every shop, but onClick only calls this
        // with non-empty text.
        filteredShops.clear();
        for(int i=0;i<allShops.size();++i) {
            if (allShops.get(i).getShopName().toLowerCase().contains(query.toLowerCase())) {
                filteredShops.add(allShops.get(i));
            }
        }
        return filteredShops;
    }

    /**
     * 根据楼层查找商店
     */
    private List<ShopBean> filterByFloor(String floor) {
        filteredShops.clear();

        // Floor matching uses substring, not equality: the floor "1" also matches shops whose
        // floor text is "11" or "B1".
        if (allFloorLabel.equals(floor)) {
            filteredShops.addAll(allShops);
        }
        else {
            for(int i=0;i<allShops.size();++i) {
                if (allShops.get(i).getShopFloor().contains(floor)) {
                    filteredShops.add(allShops.get(i));
                }
            }
        }
        return filteredShops;
    }

    /**
     * 选择楼层
     */
    final void selectFloor(String floor) {
        // Highlights the tab whose name equals floor, then shows only the shops matched for that
        // floor.
        renderFloorTabs(floor);
        adapter.replaceShop(filterByFloor(floor),false);
    }

    private void renderFloorTabs(String floor) {
        // Every tab is discarded and re-inflated on each call, so backgrounds and listeners from
        // the last render never carry over.
        llinear_social_floor.removeAllViews();
        for (int i = 0; i < floorTabs.size(); i++) {

            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_floor, null);
            if (floorTabs.get(i).floorName.equals(floor)) {
                textView.setBackgroundResource(R.drawable.search_shop_floor_flag_press);
                floorTabs.get(i).selected = true;
            } else {
                textView.setBackgroundResource(R.drawable.search_shop_floor_flag);
                floorTabs.get(i).selected = false;
            }
            // All tabs share the search_floor id; onClick tells them apart by the tag, which holds
            // the floor name.
            textView.setId(R.id.search_floor);
            textView.setText(floorTabs.get(i).floorName);
            textView.setTag(floorTabs.get(i).floorName);

            textView.setOnClickListener(this);
            // Each tab is a 50dp square, converted to pixels for the device density.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(this, 50.0f), DensityUtils.dp2px(this, 50.0f));
            params.gravity = Gravity.CENTER;
            llinear_social_floor.addView(textView, params);

        }
    }

}
