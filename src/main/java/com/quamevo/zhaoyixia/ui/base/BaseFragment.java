/*
 * Support-library fragment base that stays registered on EventBus from onCreate to onDestroy. When
 * its view is created, it binds ButterKnife, stores the view and hands its own toolbar to the host
 * BaseActivity for setup, then runs afterInflater.
 */
package com.quamevo.zhaoyixia.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevo.zhaoyixia.R;

import de.greenrobot.event.EventBus;

public abstract class BaseFragment extends Fragment {

    protected View containerView;
    protected TextView toolbarTitle;
    protected Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = innerCreaetView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, v);
        containerView = v;
        ((BaseActivity)getActivity()).initToolbar(findToolbar());
        afterInflater();
        return v;
    }

    protected abstract View innerCreaetView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Hook that runs after binding and toolbar setup; the default does nothing.
     */
    protected void afterInflater(){

    }

    protected Toolbar findToolbar() {
        toolbar = (Toolbar) containerView.findViewById(R.id.toolbar);
        toolbarTitle = (TextView) containerView.findViewById(R.id.toolbar_title);
        return toolbar;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * No-op handler that gives every subclass an onEvent method for EventBus registration;
     * override it to react to Integer events.
     */
    public void onEvent(Integer code) {

    }

}
