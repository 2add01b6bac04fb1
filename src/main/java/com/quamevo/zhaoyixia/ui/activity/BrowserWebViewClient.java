package com.quamevo.zhaoyixia.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class BrowserWebViewClient extends WebViewClient {
    final BrowserActivity activity;

    BrowserWebViewClient(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 在当前WebView中打开链接，没有协议头时补上http://
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            view.loadUrl("http://" + url);
        } else {
            view.loadUrl(url);
        }
        // Returning true tells WebView the navigation is handled here, because loadUrl has already
        // been called above.
        return true;
    }
}
