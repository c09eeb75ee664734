package com.duowan.groundhog.mctools.activity.mycontribute;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;

/**
 * Ends the loading view of the theme page once the page is in, and keeps links inside it.
 */
class ContributeWebViewClient extends WebViewClient {
    final BaseActionBarActivity owner;

    ContributeWebViewClient(BaseActionBarActivity owner) {
        this.owner = owner;
    }

    void hideLoading() {
        owner.hideLoading();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        hideLoading();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Links load in this same WebView; returning true stops the system from opening them.
        view.loadUrl(url);
        return true;
    }
}
