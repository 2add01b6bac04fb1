/*
 * Shows like and comment messages in a vertical list. The adapter is built with the fragment and
 * attached to the list once the view is inflated. Each successful reply appends its items to the
 * adapter.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.adapter.MessageAdapter;
import com.quamevo.zhaoyixia.bean.LikeAndComments;
import com.quamevo.zhaoyixia.network.callback.ListCallback;
import com.quamevo.zhaoyixia.ui.fragment.PullToRefreshAndLoadMoreFragment;

import java.util.List;

/**
 * Refresh and load-more do nothing, and load-more is switched off.
 */
public class MessageFragment extends PullToRefreshAndLoadMoreFragment
        implements ListCallback<LikeAndComments> {

    @Bind(R.id.list_view)
    RecyclerView recyclerView;
    /**
     * Created at construction, so onSuccess has an adapter to add to even before afterInflater
     * attaches it to the list.
     */
    MessageAdapter adapter = new MessageAdapter();

    @Override
    protected void afterInflater() {
        super.afterInflater();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadMore(int currentPage, int total) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public void onSuccess(List<LikeAndComments> list) {
        // An empty reply adds nothing to the adapter.
        if (list.size() != 0)
            adapter.addData(list);
    }

    /**
     * Errors are ignored, so the list keeps whatever items it already holds.
     */
    @Override
    public void onError(int errorCode, String message) {

    }
}
