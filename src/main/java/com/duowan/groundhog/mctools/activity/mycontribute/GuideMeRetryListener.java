/*
 * Retry button handler for the guide page. With no network it only shows a toast and leaves the
 * error layout showing; otherwise it hides the error layout and reloads the guide article from the
 * server address built by ContributeDraftUtil.toServerUrl.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

class GuideMeRetryListener implements View.OnClickListener {
	final GuideMeActivity activity;

	GuideMeRetryListener(GuideMeActivity guideMeActivity) {
		activity = guideMeActivity;
	}

	@Override
	public void onClick(View v) {
		if (!NetToolUtil.isNetworkAvailable(activity.context)) {
			ToastUtil.showResDirect(activity.getApplicationContext(), R.string.retry_click_listener4_text);
			return;
		}
		activity.errorLayout.setVisibility(View.GONE);
		activity.webView.loadUrl(ContributeDraftUtil.toServerUrl("/box/article/app/s/111646.html"));
	}
}
