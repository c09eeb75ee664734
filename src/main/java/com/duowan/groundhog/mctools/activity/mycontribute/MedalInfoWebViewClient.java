/*
 * Keeps every link on the medal page inside the activity's WebView by loading it there and
 * returning true; page-finish handling is left to the default.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class MedalInfoWebViewClient extends WebViewClient {
	final MedalInfoActivity activity;

	MedalInfoWebViewClient(MedalInfoActivity medalInfoActivity) {
		activity = medalInfoActivity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.webView.loadUrl(url);
		return true;
	}
}
