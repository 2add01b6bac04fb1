/*
 * Emoticon-panel listener for the detail screen whose three callbacks all do nothing, so tapping
 * an emoticon there has no effect through this class.
 */
package com.quamevo.zhaoyixia.ui.activity;

import com.keyboard.bean.EmoticonBean;
import com.keyboard.view.I.IView;

class DetailEmoticonListener implements IView {
    final DetailContentActivity activity;

    DetailEmoticonListener(DetailContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(EmoticonBean bean) {

    }

    @Override
    public void onItemDisplay(EmoticonBean bean) {

    }

    @Override
    public void onPageChangeTo(int position) {

    }
}
