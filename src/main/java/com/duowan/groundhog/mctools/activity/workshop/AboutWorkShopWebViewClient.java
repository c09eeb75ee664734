/*
 * Ties the about-workshop WebView's page loading to the activity's loading indicator. The
 * indicator is shown when a page starts and hidden when it finishes or fails with a load or SSL
 * error. Each callback updates the indicator first and then passes the event on to the default
 * WebViewClient handling.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AboutWorkShopWebViewClient extends WebViewClient {

    final AboutWorkShopActivity activity;

    AboutWorkShopWebViewClient(AboutWorkShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.hideLoading();
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.showLoading();
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.hideLoading();
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The default handling cancels a load with an SSL error, so the indicator is hidden here
        // rather than left showing.
        activity.hideLoading();
        super.onReceivedSslError(view, handler, error);
    }

}
