package com.quamevo.zhaoyixia.ui.activity;

/**
 * Emoticon panel callbacks for the detail screen. All three are empty, so clicks do nothing.
 */
class DetailEmoticonListener implements com.keyboard.view.a.a {
    final DetailContentActivity activity;

    DetailEmoticonListener(DetailContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(com.keyboard.b.a bean) {

    }

    @Override
    public void onItemDisplay(com.keyboard.b.a bean) {

    }

    @Override
    public void onPageChangeTo(int position) {

    }
}
