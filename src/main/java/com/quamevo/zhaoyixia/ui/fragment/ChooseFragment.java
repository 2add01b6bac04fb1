/*
 * Fragment with no layout: its view-creation hook returns null, so it never shows any content of
 * its own.
 */
package com.quamevo.zhaoyixia.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quamevo.zhaoyixia.ui.base.BaseFragment;

public class ChooseFragment extends BaseFragment {
    @Override protected View innerCreaetView (LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState) {
        return null;
    }
}
