/*
 * Keeps guide-page navigation inside the activity's WebView; once a page finishes, it hides
 * loading and resizes the WebView to the height of the rendered content.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selbezo.util.DensityUtil;

class GuideMeWebViewClient extends WebViewClient {
	final GuideMeActivity activity;

	GuideMeWebViewClient(GuideMeActivity guideMeActivity) {
		activity = guideMeActivity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.hideLoading();
		ViewGroup.LayoutParams params = activity.webView.getLayoutParams();
		// Content height times scale gives the page height in view pixels; a zero result falls
		// back to the full screen height.
		params.height = (int) (activity.webView.getContentHeight() * activity.webView.getScale());
		if (params.height == 0) {
			params.height = DensityUtil.getScreenHeight(activity.context);
		}
		activity.webView.setLayoutParams(params);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loads every link in the same WebView and returns true, so the link is never passed to
		// another app.
		activity.webView.loadUrl(url);
		return true;
	}
}
