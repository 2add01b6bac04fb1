/*
 * Shows a WebView with JavaScript on. Both clients are given this activity, so they can reach its
 * progressBar and webView fields. The start page comes from the "url" intent extra, and back walks
 * the page history before leaving.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.ui.base.BaseActivity;

/**
 * 应用内浏览器, 带加载进度条
 */
public class BrowserActivity extends BaseActivity {
    /**
     * Intent extra key for the page to open.
     */
    public static final String URL = "url";

    ProgressBar progressBar;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new BrowserWebViewClient(this));
        webView.setWebChromeClient(new BrowserChromeClient(this));
        String url = getIntent().getStringExtra(URL);
        // The first page goes through shouldOverrideUrlLoading on a separate client instance
        // rather than loadUrl; without the extra nothing is loaded.
        if (url != null) new BrowserWebViewClient(this).shouldOverrideUrlLoading(webView, url);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when there is no earlier page to go back to.
        if (webView.canGoBack()) webView.goBack();
        else super.onBackPressed();
    }
}
