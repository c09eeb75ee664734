/*
 * WebChromeClient for the guide screen that only passes progress updates to the default handler;
 * the stored GuideMeActivity reference is not read.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class GuideMeChromeClient extends WebChromeClient {
	final GuideMeActivity activity;

	GuideMeChromeClient(GuideMeActivity guideMeActivity) {
		activity = guideMeActivity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}
}
