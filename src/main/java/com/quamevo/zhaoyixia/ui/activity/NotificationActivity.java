/*
 * Shows the current user's notifications in a RecyclerView and lets items be deleted. onCreate
 * prepares a NetworkHelper, the list and its adapter, then asks NotificationPresenter for the
 * user's notifications. Results come back through the NotificationCallback methods, mainly
 * onQuerySuccess, which fills the adapter. A single action bar icon toggles delete mode on the
 * adapter, and the adapter reports each deletion to onDeleted, which hands it to the presenter.
 * The icon's visibility follows the adapter's item count and is recomputed whenever
 * invalidateOptionsMenu is called.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.adapter.NotificationAdapter;
import com.quamevo.zhaoyixia.adapter.NotificationAdapter.NotificationDeleteListener;
import com.quamevo.zhaoyixia.bean.dao.Notification;
import com.quamevo.zhaoyixia.callback.NotificationCallback;
import com.quamevo.zhaoyixia.network.callback.ListCallback;
import com.quamevo.zhaoyixia.network.helper.NetworkHelper;
import com.quamevo.zhaoyixia.presenter.NotificationPresenter;
import com.quamevo.zhaoyixia.ui.base.BaseActivity;
import com.quamevo.zhaoyixia.util.UiUtils;

import java.util.List;

/**
 * 消息通知界面
 */

public class NotificationActivity extends BaseActivity implements NotificationDeleteListener, NotificationCallback,
        ListCallback<Notification> {

    NotificationAdapter adapter;
    /**
     * Mirrors the adapter's delete mode so the menu icon can flip it; starts off.
     */
    boolean delMode = false;
    /**
     * Created in loadNotifications; onQuerySuccess and onDeleted use it, so they rely on the query
     * having been started.
     */
    NotificationPresenter presenter;
    @Bind(R.id.list_view)
    RecyclerView recyclerView;
    NetworkHelper<Notification> request = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("消息通知");
        // Order matters: the adapter must exist before loadNotifications, because the query result
        // is written into it.
        initRequest();
        initRecyclerView();
        loadNotifications();
    }

    /**
     * 加载消息通知
     */
    private void loadNotifications() {
        presenter = new NotificationPresenter(this);
        presenter.queryNotifications(getPrefStore().getCurrentLoginUserId());
    }

    /**
     * 初始化消息通知列表
     */
    private void initRecyclerView() {
        adapter = new NotificationAdapter();
        adapter.setNotificationDeleteListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 初始化请求
     */
    private void initRequest() {
        request = new NetworkHelper<>(getActivity(), Notification.class);
        request.setResultDataListener(this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Menu.FIRST + 1 is the id given to the delete icon in onCreateOptionsMenu; the icon is
        // hidden while the list is empty.
        menu.findItem(Menu.FIRST + 1).setVisible(adapter.getItemCount() > 0);
        // An empty list also shows the tips text; this runs again each time the menu is
        // invalidated, such as after onDeleted.
        if (adapter != null && adapter.getItemCount() == 0) {
            UiUtils.showTipsView(getContainer(), "暂时没有消息通知~");
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, Menu.FIRST + 1, 0, "")
                .setIcon(R.drawable.btn_delete_notification)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case Menu.FIRST + 1:
                // Each tap flips the mode: off, then on, then off again.
                toggleDelMode(!delMode);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 切换删除模式
     */
    private void toggleDelMode(boolean b) {
        delMode = b;
        adapter.setDelMode(b);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void onSuccess(List<Notification> notificationBeans) {

    }

    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onUpdateSuccess(Notification notification) {

    }

    @Override
    public void onInsertSuccess(List<Notification> notification) {

    }

    @Override
    public void onQuerySuccess(List<Notification> notifications) {
        // An empty result only shows the tips text; the menu is not invalidated, so the icon keeps
        // whatever visibility it had.
        if (notifications.size() == 0) {
            UiUtils.showTipsView(getContainer(), "暂时没有消息通知~");
        } else {
            // Re-runs onPrepareOptionsMenu so the delete icon appears for the non-empty list.
            invalidateOptionsMenu();
            // Only the first notification of the result, index 0, is sent to updateNotification;
            // the rest are only displayed.
            presenter.updateNotification(notifications.get(0));
            // Passes the whole list to the adapter, then notifyDataSetChanged redraws every row.
            adapter.addData(notifications);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onQueryLastNotificationIdSuccess(long counts) {

    }

    @Override
    public void onDeleted(Notification item) {
        // The item is flagged deleted before the presenter sees it, and the menu is invalidated
        // afterwards so the icon's visibility and the empty tip follow the new item count.
        item.setDeleted(true);
        Log.d("onDeleted", "notification" + item.getMsgContent());
        presenter.deleteNotification(item);
        invalidateOptionsMenu();
    }
}
