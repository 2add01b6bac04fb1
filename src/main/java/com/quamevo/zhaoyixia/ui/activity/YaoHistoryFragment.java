/*
 * Lists the user's past shake coupons with pull-to-refresh and load-more. After inflation it sets
 * up the adapter and two NetworkHelper requests, shows the spinner and requests history from id 0;
 * each page is appended to the adapter, and the spinner stops on success or error. Refresh clears
 * the adapter and starts again from 0, while load-more asks for history after the card at the
 * given position. CouponCardHolder events open the map or show an exchange confirm dialog, and
 * exchange sends a coupon id whose answer goes to stringCallback.
 */
package com.quamevo.zhaoyixia.ui.activity;

import com.bigkoo.alertview.AlertView;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.adapter.HistoryCardAdapter;
import com.quamevo.zhaoyixia.bean.CouponCardBean;
import com.quamevo.zhaoyixia.model.CouponCardHolder;
import com.quamevo.zhaoyixia.network.callback.ListCallback;
import com.quamevo.zhaoyixia.network.helper.NetworkHelper;
import com.quamevo.zhaoyixia.prefs.AppPreferences;
import com.quamevo.zhaoyixia.ui.fragment.PullToRefreshAndLoadMoreFragment;
import com.quamevo.zhaoyixia.util.ActivityNavigator;

import java.util.List;

public class YaoHistoryFragment extends PullToRefreshAndLoadMoreFragment
        implements ListCallback<CouponCardBean> {

   HistoryCardAdapter historyAdapter;

   NetworkHelper<CouponCardBean> couponRequest;
   NetworkHelper<String> stringRequest;
   CouponCardBean selectedCoupon;
   /**
    * Created at field initialisation so initRequests can register it; it receives exchange
    * answers, not history pages.
    */
   ListCallback<String> stringCallback = new YaoHistoryRefreshCallback(this);


   @Override
   protected void afterInflater() {
      super.afterInflater();
      initList();
      initRequests();
      // The spinner is shown before the first request; onSuccess and onError both turn it off.
      getRecyclerView().setRefreshing(true);
      requestHistory(0);
   }

   private void initRequests() {
      couponRequest = new NetworkHelper<>(null, CouponCardBean.class);
      couponRequest.setResultDataListener(this);

      stringRequest = new NetworkHelper<>(null, String.class);
      stringRequest.setResultDataListener(stringCallback);
   }

   private void requestHistory(long shakeId) {
      // The argument is userId/shakeId, where 0 asks for the first page, e.g. user 7 gives "7/0".
      couponRequest.sendGETReuqest("http://203.0.113.10:8080/zhaoyixia/shake/coupon/history/",
              AppPreferences.getInstance().getCurrentLoginUserId() + "/" + shakeId);
   }

   final void exchange(long couponId) {
      // The coupon id is the path argument, e.g. coupon 42 sends "42".
      stringRequest.sendGETReuqest("http://203.0.113.10:8080/zhaoyixia/coupon/get/", couponId + "");
   }

   private void initList() {
      historyAdapter = new HistoryCardAdapter();
      getContentView().setBackgroundResource(R.drawable.yao_bg);
      getRecyclerView().setAdapter(historyAdapter);
   }

   @Override
   public void onSuccess(List<CouponCardBean> data) {
      getRecyclerView().setRefreshing(false);
      // An empty page leaves the list as it is; pages are always appended, so refresh clears
      // first.
      if (data.size() != 0) {
         historyAdapter.addData(data);
         historyAdapter.notifyDataSetChanged();
      }
   }

   @Override
   public void onError(int errorCode, String message) {
      getRecyclerView().setRefreshing(false);
   }


   /**
    * Same dispatch as in YaoActivity: btn_go opens the map for the shop and market, btn_exchange
    * keeps the coupon in selectedCoupon and asks for confirmation.
    */
   public void onEvent(CouponCardHolder cardHolder) {
      int vId = cardHolder.getView().getId();
      CouponCardBean couponCardBean = cardHolder.getCouponCardBean();
      switch (vId) {
         case R.id.btn_go:
            ActivityNavigator.toMapActivity(getActivity(), couponCardBean.getShopId() + "", couponCardBean.getMarketId() + "");
            break;
         case R.id.btn_exchange:
            selectedCoupon = couponCardBean;
            confirmExchange(couponCardBean);
            break;

         default:
            break;
      }
   }

   private void confirmExchange(CouponCardBean couponCardBean) {
      AlertView alertView = new AlertView("确定要兑换吗?", "点击【我要兑换】后本券是自动消失\n 领取时请在工作人员指导下进行",
              null, null, new String[]{"取消", "我要兑换"}, getActivity(), AlertView.Style.Alert,
              new YaoHistoryItemClickListener(this, couponCardBean));
      alertView.show();
   }

   @Override
   public void loadMore(int itemCount, int position) {
      // The cursor is the card id of the item at position, e.g. card id 120 for user 7 requests
      // "7/120".
      CouponCardBean cardBean = historyAdapter.getItem(position);
      requestHistory(cardBean.getCardId().intValue());
   }

   @Override
   public void onRefresh() {
      getRecyclerView().setRefreshing(true);
      // Clearing before the request makes the first page replace the old rows instead of adding to
      // them.
      historyAdapter.clearData();
      requestHistory(0);
   }

}
