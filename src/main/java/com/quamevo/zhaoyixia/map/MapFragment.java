/*
 * Empty fragment whose view factory returns null, so it adds no view of its own when shown.
 */
package com.quamevo.zhaoyixia.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quamevo.zhaoyixia.ui.base.BaseFragment;

public class MapFragment extends BaseFragment {
    @Override
    protected View innerCreaetView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }
}
