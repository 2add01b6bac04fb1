/*
 * Drives the browser screen's chrome from WebView events: load progress shows, updates and hides
 * the activity's progress bar, and each page title received becomes the activity title.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BrowserChromeClient extends WebChromeClient {
    final BrowserActivity activity;

    BrowserChromeClient(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress < 100) {
            activity.progressBar.setVisibility(View.VISIBLE);
        } else if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
            // 加载完毕后，重绘OptionsMenu
            activity.invalidateOptionsMenu();
        }
        activity.progressBar.setProgress(newProgress);
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.setTitle(title);
    }
}
