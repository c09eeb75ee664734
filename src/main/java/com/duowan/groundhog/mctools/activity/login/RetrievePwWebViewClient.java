/*
 * WebView client for the password retrieval page. shouldOverrideUrlLoading defers to
 * WebViewClient's default, which returns false so the WebView loads each link itself.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class RetrievePwWebViewClient extends WebViewClient {
    final RetrievePWActivity activity;

    RetrievePwWebViewClient(RetrievePWActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }
}
