/*
 * Lists the logged-in user's comment and like messages in a vertical RecyclerView. onCreate builds
 * the list and adapter, then the request helper with this activity as its callback, then sends a
 * GET built from the user id and the stored message time. A non-empty reply is appended to the
 * adapter and its first item's creation time is saved for the next request. An empty reply shows a
 * tips view. An error shows a network-error view whose reload clears it and asks again.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.adapter.MessageAdapter;
import com.quamevo.zhaoyixia.bean.LikeAndComments;
import com.quamevo.zhaoyixia.network.callback.ListCallback;
import com.quamevo.zhaoyixia.network.helper.NetworkHelper;
import com.quamevo.zhaoyixia.ui.base.BaseActivity;
import com.quamevo.zhaoyixia.ui.views.DividerItemDecoration;
import com.quamevo.zhaoyixia.util.UiUtils;
import com.quamevo.zhaoyixia.widget.TipsView;

import java.util.List;

public class MessageActivity extends BaseActivity
        implements ListCallback<LikeAndComments>, TipsView.OnReloadClickListener {
    @Bind(R.id.list_view)
    RecyclerView recyclerView;
    NetworkHelper<LikeAndComments> messageRequest;
    MessageAdapter messageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("评论·点赞");
        initRecyclerView();
        initRequest();
        // Runs last because it needs messageRequest, and replies go to the adapter set up by
        // initRecyclerView.
        requestMessages();
    }

    private void initRecyclerView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        messageAdapter = new MessageAdapter();
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(messageAdapter);
    }

    private void initRequest() {
        messageRequest = new NetworkHelper<>(getActivity(), LikeAndComments.class);
        messageRequest.setResultDataListener(this);
    }

    private void requestMessages() {
        // The second argument joins the current user id and the last saved message time with a
        // slash.
        messageRequest.sendGETReuqest("http://203.0.113.10:8080/app/user/at/", getPrefStore().getCurrentLoginUserId() + "/" + getPrefStore().getMessageCreateTime());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void onSuccess(List<LikeAndComments> list) {
        if (list.size() == 0) {
            UiUtils.showTipsView(getContainer(), "暂时没有评论和赞哦~");
        } else {
            messageAdapter.addData(list);
            // The first item's creation time is saved, so the next requestMessages call sends that
            // time.
            getPrefStore().setMessageCreateTime(list.get(0).getCreateDatetime());
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        UiUtils.showNetworkerrorView(getContainer(), this);
    }

    @Override
    public void onReloadClick(View view) {
        // The error view is removed before requesting again, so it does not stay over the new
        // results.
        UiUtils.dismissEmptyView(getContainer());
        requestMessages();
    }
}
