/*
 * Handles a choice in SaoFragment's alert: position 0 pops the fragment back stack, and any other
 * position finishes the host activity.
 */
package com.quamevo.zhaoyixia.ui.fragment;

import com.bigkoo.alertview.OnItemClickListener;

class SaoAlertItemClickListener implements OnItemClickListener {
    final SaoFragment fragment;

    SaoAlertItemClickListener(SaoFragment saoFragment) {
        fragment = saoFragment;
    }

    @Override
    public void onItemClick(Object obj, int position) {
        if (position == 0) {
            fragment.getActivity().getSupportFragmentManager().popBackStack();
        } else {
            fragment.getActivity().finish();
        }
    }
}
