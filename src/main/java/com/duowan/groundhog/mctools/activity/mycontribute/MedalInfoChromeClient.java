/*
 * WebChromeClient for the medal screen that only forwards progress to the default handler; the
 * stored MedalInfoActivity reference is not read.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class MedalInfoChromeClient extends WebChromeClient {
	final MedalInfoActivity activity;

	MedalInfoChromeClient(MedalInfoActivity medalInfoActivity) {
		activity = medalInfoActivity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}
}
