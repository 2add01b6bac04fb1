/*
 * Shows the logged-in user's scan history as shop cards with pull-to-refresh and load-more.
 * afterInflater, after the base class sets up the list, creates the request helper with this
 * fragment as its result listener, attaches an empty adapter and fetches the first page. Each
 * request puts the user id and a record id in the URL path; onSuccess appends the returned rows
 * and onError only stops the spinner.
 */
package com.quamevo.zhaoyixia.ui.fragment;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.adapter.list.DataListAdapter;
import com.quamevo.zhaoyixia.bean.ScanHistoryBean;
import com.quamevo.zhaoyixia.bean.shopprofile.Market;
import com.quamevo.zhaoyixia.bean.shopprofile.Shop;
import com.quamevo.zhaoyixia.network.callback.ListCallback;
import com.quamevo.zhaoyixia.network.helper.NetworkHelper;
import com.quamevo.zhaoyixia.prefs.AppPreferences;

import java.util.List;

public class ScanHistoryFragment extends PullToRefreshAndLoadMoreFragment implements ListCallback<ScanHistoryBean> {
    NetworkHelper<ScanHistoryBean> historyRequest;
    ScanHistoryAdapter adapter;
    private long lastLoadedRecordId = 0L;

    @Override
    protected void afterInflater() {
        super.afterInflater();

        historyRequest = new NetworkHelper<>(null, ScanHistoryBean.class);
        historyRequest.setResultDataListener(this);

        adapter = new ScanHistoryAdapter();
        getRecyclerView().setAdapter(adapter);

        // Turned on by hand because the first load is not started by a pull gesture.
        getRecyclerView().setRefreshing(true);
        requestHistory(0);
    }

    /**
     * The record id comes from the item at lastPosition, or is 0 when the adapter is empty, as on
     * first load and after refresh; with 20 rows and lastPosition 19, the id of row 19 goes into
     * the URL.
     */
    private void requestHistory(int lastPosition) {
        long lastRecordId = 0;
        if (adapter.getItemCount() > 0) {
            lastRecordId = adapter.getItem(lastPosition).getScanRecordId();
        }
        historyRequest.sendGETReuqest("http://203.0.113.10:8080/app/scan/shop/history/" + AppPreferences.getInstance()
                .getCurrentLoginUserId() + "/" + lastRecordId, "");
    }

    @Override
    public void loadMore(int itemsCount, int lastPosition) {
        requestHistory(lastPosition);
    }

    @Override
    public void onRefresh() {
        getRecyclerView().setRefreshing(true);
        // Clearing first makes requestHistory see an empty adapter and send record id 0, and stops
        // the new page from landing after the old rows.
        adapter.clearData();
        requestHistory(0);
    }

    @Override
    public void onSuccess(List<ScanHistoryBean> list) {
        getRecyclerView().setRefreshing(false);
        // Rows are appended, not replaced, so load-more pages accumulate.
        adapter.addData(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int errorCode, String reason) {
        getRecyclerView().setRefreshing(false);
    }

    static class ScanHistoryAdapter extends DataListAdapter<ScanHistoryAdapter.ScanHistoryViewHolder,
            ScanHistoryBean> {

        @Override
        public ScanHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate
                    (R.layout.scan_history_item, parent, false);
            return new ScanHistoryViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ScanHistoryViewHolder holder, int position) {
            ScanHistoryBean bean = getItem(position);
            Shop shop = bean.getShop();
            Market market = bean.getMarket();
            // The image and the address each sit in their own try block, so an exception there is
            // logged and the rest of the row still binds.
            try {
                holder.sdBg.setImageURI(Uri.parse(shop.getShopHeaderImg()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                holder.tvShopAddress.setText(market.getMarketAddress() + " " + market.getMarketName()
                        + " " + shop.getShopName() +" " + shop.getShopFloor());
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tvShopContent.setText(shop.getShopDesc());
            holder.tvShopName.setText(shop.getShopName());
            // The logo is always hidden; only the background image is loaded.
            holder.sdLogo.setVisibility(View.GONE);
        }

        /**
         * Its view fields are filled by ButterKnife.bind from the row view in the constructor.
         */
        static class ScanHistoryViewHolder extends UltimateRecyclerviewViewHolder {
            @Bind(R.id.sd_logo)
            SimpleDraweeView sdLogo;
            @Bind(R.id.sd_bg)
            SimpleDraweeView sdBg;
            @Bind(R.id.tv_shop_name)
            TextView tvShopName;
            @Bind(R.id.tv_shop_address)
            TextView tvShopAddress;
            @Bind(R.id.tv_content)
            TextView tvShopContent;

            public ScanHistoryViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
