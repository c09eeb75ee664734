package com.norratia.android.ui.adapter;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norratia.android.util.ResourceHelper;
import com.norratia.android.ui.util.DialogUtils;

public final class PaddedWebViewClient extends WebViewClient {
    @Override
    public final void onPageFinished(WebView view, String url) {
        DialogUtils.prepareWebView(view);

        int padding = ResourceHelper.getDimensionPx(ResourceHelper.getDimensionId("norratiaWatchPadding"), view.getContext());

        // After each page load, appends a style block with a grey background and horizontal
        // padding, in pixels, from the norratiaWatchPadding dimension.
        view.loadUrl("javascript:document.getElementsByTagName('html')[0].innerHTML+='<style>body{background-color:#555;padding:0px " + padding + "px}</style>';");
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the WebView from navigating to any link itself.
        return true;
    }
}
