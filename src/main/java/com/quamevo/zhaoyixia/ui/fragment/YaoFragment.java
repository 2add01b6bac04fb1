/*
 * Fragment whose view is only the fragment_yao layout, inflated without attaching it to the
 * container; it adds no behaviour of its own beyond BaseFragment.
 */
package com.quamevo.zhaoyixia.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.ui.base.BaseFragment;

public class YaoFragment extends BaseFragment {

    @Override
    protected View innerCreaetView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_yao, container, false);
    }
}
