/*
 * Lists one shop's products in a refreshable list, marked off by sub-category. The shop id travels
 * in the fragment arguments. afterInflater creates the request helper, with this fragment as its
 * result listener, and starts the first load; a refresh goes through the same loadProducts path. A
 * successful result either shows the empty view or, through showMenus, builds a fresh
 * ShopMenuAdapter wrapped in a sectioned adapter that marks where each sub-category first appears.
 */
package com.quamevo.zhaoyixia.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.adapter.DataObservingAdapter;
import com.quamevo.zhaoyixia.adapter.DataObservingAdapter.Section;
import com.quamevo.zhaoyixia.adapter.list.DataListAdapter;
import com.quamevo.zhaoyixia.bean.ProductMenu;
import com.quamevo.zhaoyixia.network.callback.ListCallback;
import com.quamevo.zhaoyixia.network.helper.NetworkHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Product Menu listing for a selected Store
 */
public class ShopMenuFragment extends PullToRefreshAndLoadMoreFragment implements ListCallback<ProductMenu> {
    /**
     * Created in afterInflater and must exist before loadProducts runs.
     */
    NetworkHelper<ProductMenu> requester;
    ShopMenuAdapter adapter;

    /**
     * Stores the shop id under the key that loadProducts reads, so the fragment should be created
     * here.
     */
    public static ShopMenuFragment newInstance(long shopId) {
        Bundle args = new Bundle();
        args.putLong("shop_id", shopId);
        ShopMenuFragment fragment = new ShopMenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void afterInflater() {
        super.afterInflater();
        requester = new NetworkHelper<ProductMenu>(null, ProductMenu.class);
        // Routes results to onSuccess and onError below.
        requester.setResultDataListener(this);
        getRecyclerView().setEmptyView(R.layout.layout_empty);
        // 加载服务器数据
        loadProducts();
    }

    /**
     * Replaces any earlier adapter with a new one holding exactly this list. For sub-category ids
     * 3, 3, 5, 3 the set is {3, 5} and the first positions found are 0 and 2, so two untitled
     * sections start there. The 3 at position 3 adds no section, because only the first match of
     * each id is kept.
     */
    private void showMenus(List<ProductMenu> productMenus) {
        adapter = new ShopMenuAdapter();
        adapter.addData(productMenus);
        List<Section> sections = new ArrayList<>();
        HashSet<Integer> categoryIds = new HashSet<>();
        for (ProductMenu menu : productMenus) {
            categoryIds.add(menu.getSubCategoryId());
        }
        // first position of each sub category
        List<Integer> sectionPoints = new ArrayList<>();
        for (int categoryId : categoryIds) {
            for (int i = 0; i < productMenus.size(); i++) {
                if (productMenus.get(i).getSubCategoryId() == categoryId) {
                    sectionPoints.add(i);
                    break;
                }
            }
        }
        for (int sectionPoint : sectionPoints) {
            sections.add(new Section(sectionPoint, ""));
        }
        // Sized to the list so that toArray fills this array directly.
        Section[] dummy = new Section[sections.size()];
        DataObservingAdapter dataObservingAdapter = new DataObservingAdapter(getActivity(), R.layout.section, R
            .id.section_text, adapter);
        dataObservingAdapter.setSections(sections.toArray(dummy));
        getRecyclerView().setAdapter(dataObservingAdapter);
        getRecyclerView().setEmptyView(R.layout.layout_empty);
    }

    /**
     * Shows the refresh spinner, then passes the shop id as a string along with the URL. The
     * spinner is cleared again in onSuccess or onError.
     */
    private void loadProducts() {
        getRecyclerView().setRefreshing(true);
        requester.sendGETReuqest("http://203.0.113.10:8080/shop/product/list/", String.valueOf(getArguments().getLong
            ("shop_id")));
    }

    /**
     * With load-more off, loadMore is left empty.
     */
    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public void loadMore(int page, int pageSize) {

    }

    /**
     * Clears the rows now shown before fetching again. Before the first successful load there is
     * no adapter to clear.
     */
    @Override
    public void onRefresh() {
        if (adapter != null) {
            adapter.clearData();
        }
        loadProducts();
    }

    /**
     * Stops the spinner on both paths. An empty list keeps the old adapter in place and only shows
     * the empty view.
     */
    @Override
    public void onSuccess(List<ProductMenu> data) {
        getRecyclerView().setRefreshing(false);
        if (data.size() == 0) {
            getRecyclerView().showEmptyView();
        } else {
            getRecyclerView().hideEmptyView();
            showMenus(data);
        }
    }

    /**
     * Only stops the spinner; rows already shown stay, and code and msg are not used.
     */
    @Override
    public void onError(int code, String msg) {
        getRecyclerView().setRefreshing(false);
    }

    public static class ShopMenuAdapter extends DataListAdapter<ShopMenuAdapter.ShopMenuViewHolder,
        ProductMenu> {

        @Override
        public ShopMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_menu_item, parent,
                false);
            return new ShopMenuViewHolder(view);
        }

        /**
         * Binds the same fields as the two-argument version and also sets the category label's
         * visibility. The first item of a group shows its label, and the others use INVISIBLE, so
         * the label still takes up its space.
         */
        public void onBindViewHolder(ShopMenuViewHolder holder, int position, boolean groupFirstItem) {
            ProductMenu menu = getItem(position);
            // Any exception while setting the photo is caught, so the text fields below are still
            // filled. The URI is set even when the view is hidden for an empty photo.
            try {
                if (TextUtils.isEmpty(menu.getProductPhoto())) {
                    holder.sdProduct.setVisibility(View.GONE);
                } else {
                    holder.sdProduct.setVisibility(View.VISIBLE);
                }
                holder.sdProduct.setImageURI(Uri.parse(menu.getProductPhoto()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tvPrice.setText("\uffe5" + menu.getProductPrice());
            holder.tvProductName.setText(menu.getProductName());
            holder.tvUnit.setText("/" + menu.getProductUnit());
            holder.tvCategory.setText(menu.getSubCategoryName());
            if (groupFirstItem) {
                holder.tvCategory.setVisibility(View.VISIBLE);
            } else {
                holder.tvCategory.setVisibility(View.INVISIBLE);
            }

        }

        @Override
        public void onBindViewHolder(ShopMenuViewHolder holder, int position) {
            ProductMenu menu = getItem(position);
            try {
                if (TextUtils.isEmpty(menu.getProductPhoto())) {
                    holder.sdProduct.setVisibility(View.GONE);
                } else {
                    holder.sdProduct.setVisibility(View.VISIBLE);
                }
                holder.sdProduct.setImageURI(Uri.parse(menu.getProductPhoto()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tvPrice.setText("\uffe5" + menu.getProductPrice());
            holder.tvProductName.setText(menu.getProductName());
            holder.tvUnit.setText("/" + menu.getProductUnit());
            holder.tvCategory.setText(menu.getSubCategoryName());
        }

        /**
         * ButterKnife.bind in the constructor fills these fields by id as soon as the holder
         * exists.
         */
        public static class ShopMenuViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.sd_product)
            public SimpleDraweeView sdProduct;
            @Bind(R.id.tv_price)
            public TextView tvPrice;
            @Bind(R.id.tv_unit)
            public TextView tvUnit;
            @Bind(R.id.tv_product_name)
            public TextView tvProductName;
            @Bind(R.id.tv_category)
            public TextView tvCategory;

            public ShopMenuViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
