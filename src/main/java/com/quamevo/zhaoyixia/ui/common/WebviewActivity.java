/*
 * Shows the page given in the "url" extra, with the "title" extra as the screen title. JavaScript
 * is enabled, and every link that is followed loads inside the same WebView.
 */
package com.quamevo.zhaoyixia.ui.common;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.ui.base.BaseActivity;

public class WebviewActivity extends BaseActivity{

    @Bind(R.id.webview)
    WebView webview;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new UrlLoadingClient());
        webview.loadUrl(url);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    public static class UrlLoadingClient extends WebViewClient{

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads each requested URL in this view and returns true to tell the WebView the
            // navigation has been handled.
            view.loadUrl(url);
            return true;
        }
    }
}
