/*
 * Hides ContributeThemeActivity's loading indicator once a watched WebView page reports more than
 * half its load progress.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ContributeWebChromeClient extends WebChromeClient {
    final ContributeThemeActivity activity;

    ContributeWebChromeClient(ContributeThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // A report of exactly 50 keeps the indicator, and every later report above 50 calls
        // hideLoading again.
        if (newProgress > 50) {
            activity.hideLoading();
        }
    }
}
