/*
 * Shows the mall list passed in the intent beside a shop list whose data comes from the server.
 * Item clicks on each list go to listener objects built with this activity. requestShops issues a
 * GET for one mall's shops, and the result goes to AuthorityShopListCallback. The listener and
 * callback fields are set when the object is constructed, before onCreate, so they exist when
 * initAdapters attaches them.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.os.Bundle;
import android.widget.AdapterView;

import butterknife.Bind;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.adapter.MallAdapter;
import com.quamevo.zhaoyixia.adapter.ShopNameAdapter;
import com.quamevo.zhaoyixia.api.ApiUrls;
import com.quamevo.zhaoyixia.bean.LocationMallBean;
import com.quamevo.zhaoyixia.bean.SearchShopBean;
import com.quamevo.zhaoyixia.bean.ShopBean;
import com.quamevo.zhaoyixia.network.callback.ListCallback;
import com.quamevo.zhaoyixia.network.helper.NetworkHelper;
import com.quamevo.zhaoyixia.ui.base.BaseActivity;
import com.quamevo.zhaoyixia.widget.XListView;

import java.util.List;

public class AuthorityShopActivity extends BaseActivity {

	static final String className = AuthorityShopActivity.class.getSimpleName();
	@Bind(R.id.xlv_authority_shop)
	XListView xlv_authority_shop;
	@Bind(R.id.xlv_authority_mall)
	XListView xlv_authority_mall;

	List<LocationMallBean> mallList = null;
	List<ShopBean> shopList = null;

	private MallAdapter mallAdapter;
	ShopNameAdapter shopAdapter;

	NetworkHelper<SearchShopBean> shopRequest;

	LocationMallBean mallLocation;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_authorityshop;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initAdapters();
	}

	private void initAdapters() {

		// The helper is built with a null first argument, unlike the helpers in other activities,
		// which pass the activity.
		shopRequest = new NetworkHelper<SearchShopBean>(null, SearchShopBean.class);
		// Shop results go to shopResultListener, an AuthorityShopListCallback built with this activity.
		shopRequest.setResultDataListener(shopResultListener);

		// The extra is cast without a type check; if "MALL_DATA_LIST" is absent, mallList is null
		// when it reaches MallAdapter.
		mallList = (List<LocationMallBean>) getIntent()
				.getSerializableExtra("MALL_DATA_LIST");
		mallAdapter = new MallAdapter(mallList, this);
		// The shop adapter starts with no data.
		shopAdapter = new ShopNameAdapter(this);
		xlv_authority_mall.setAdapter(mallAdapter);
		xlv_authority_shop.setAdapter(shopAdapter);

		xlv_authority_mall.setOnItemClickListener(mallItemClickListener);
		xlv_authority_shop.setOnItemClickListener(shopItemClickListener);

	}

	private AdapterView.OnItemClickListener mallItemClickListener = new MallItemClickListener(this);

	private AdapterView.OnItemClickListener shopItemClickListener = new ShopItemClickListener(this);

	private ListCallback<SearchShopBean> shopResultListener = new AuthorityShopListCallback(
			this);

	/**
	 * 加载商店数据
	 */
	 final void requestShops(int mallId) {
		// Builds the URL from mallId and passes null as the extra parameters; the reply is
		// delivered to shopResultListener.
		shopRequest.sendGETReuqest(ApiUrls.GET_LOCATION_SHOP(mallId), null);
	}
}
