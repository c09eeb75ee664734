package com.duowan.groundhog.mctools.activity.mycontribute;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Ends the loading view of the topic page once the page is in, and keeps links inside it.
 */
class TopicWebViewClient extends WebViewClient {
    final ShowAllTopicActivity owner;

    TopicWebViewClient(ShowAllTopicActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        owner.hideLoading();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Links load in this same WebView; returning true stops the system from opening them.
        view.loadUrl(url);
        return true;
    }
}
