/*
 * WebChromeClient for the study page whose progress and title callbacks only call the default
 * WebChromeClient behaviour, so neither event has any extra effect here.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class StudyWebChromeClient extends WebChromeClient {

    private final StudyFragment fragment;

    StudyWebChromeClient(StudyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
