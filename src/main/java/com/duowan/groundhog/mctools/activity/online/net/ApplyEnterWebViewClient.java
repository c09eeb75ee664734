/*
 * Keeps the apply page's loading dialog in step with the WebView: a followed link shows it, and a
 * finished page or a load error hides it.
 */
package com.duowan.groundhog.mctools.activity.online.net;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ApplyEnterWebViewClient extends WebViewClient {
    final NetApplyEnterFragment fragment;

    ApplyEnterWebViewClient(final NetApplyEnterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        fragment.hideLoadingDialog();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        fragment.hideLoadingDialog();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        fragment.showLoadingDialog("");
        // Adds a t timestamp only if none is present. For example, page.html becomes
        // page.html?t=<ms>, page.html?a=1 becomes page.html?a=1&t=<ms>, and x?t=5 stays as it is.
        if (url.indexOf("?t=") == -1 && url.indexOf("&t=") == -1)
            url = url + (url.indexOf('?') == -1 ? "?t=" : "&t=") + System.currentTimeMillis();
        view.loadUrl(url);
        // Returning true tells the WebView this load was handled here, so it does not also load
        // the unmodified URL.
        return true;
    }
}
