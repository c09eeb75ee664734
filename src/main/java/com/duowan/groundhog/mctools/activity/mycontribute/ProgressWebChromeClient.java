/*
 * WebChromeClient that hides the activity's loading view once page progress, which runs from 0 to
 * 100, passes 50, without waiting for the full load.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {
    final ShowAllTopicActivity activity;

    ProgressWebChromeClient(ShowAllTopicActivity showAllTopicActivity) {
        this.activity = showAllTopicActivity;
    }

    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // The isLoadingShow check avoids calling hideLoading again on each later progress step.
        if (newProgress > 50 && this.activity.isLoadingShow()) {
            this.activity.hideLoading();
        }
    }
}
