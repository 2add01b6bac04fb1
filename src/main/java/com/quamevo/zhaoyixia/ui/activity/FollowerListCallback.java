/*
 * Handles each page of follower results for FansActivity, serving both a fresh load and a
 * load-more request, told apart by the activity's loadingMore flag. On success it stops any
 * refresh spinner, keeps the last item's follow id as the paging cursor and fills the adapter,
 * replacing its rows on a fresh load and appending on load-more.
 */
package com.quamevo.zhaoyixia.ui.activity;

import com.quamevo.zhaoyixia.bean.FollowerBean;
import com.quamevo.zhaoyixia.network.callback.ListCallback;
import com.quamevo.zhaoyixia.util.UiUtils;

import java.util.List;

class FollowerListCallback implements ListCallback<FollowerBean> {
   final FansActivity activity;

   FollowerListCallback(FansActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSuccess(List<FollowerBean> data) {

      if (activity.getSwipeRefreshLayout().isRefreshing()) {
         activity.getSwipeRefreshLayout().setRefreshing(false);
      }

      if (activity.loadingMore) {

         if (data != null && data.size() > 0) {
            // The cursor is the follow id of the page's last row as a string, e.g. a page ending
            // with follow id 57 sets page to "57".
            activity.page = data.get(data.size() - 1).getFollowId() + "";
            activity.adapter.addFollows(data);
            activity.adapter.notifyDataSetChanged();
         }
         // Runs even when the page is empty, so the list always leaves its load-more state.
         activity.getListView().onLoadMoreComplete();
      } else {
         if (data.size() == 0) {
            UiUtils.showTipsView(activity.getContainer(), "暂时没有粉丝哦~");
         } else {
            activity.page = data.get(data.size() - 1).getFollowId() + "";
            activity.adapter.removeAll();
            activity.adapter.addFollows(data);
            activity.adapter.notifyDataSetChanged();
         }
      }
   }

   @Override
   public void onError(int errorCode, String message) {
      // A failed load-more is ignored; only a fresh load swaps in the retry view.
      if (!activity.loadingMore) {
         UiUtils.showNetworkerrorView(activity.getContainer(), new FollowerRetryListener(this));
      }
   }
}
