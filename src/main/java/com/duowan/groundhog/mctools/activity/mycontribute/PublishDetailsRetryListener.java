/*
 * Retry button handler for the publish-details screen. Without network it shows a toast and leaves
 * the error layout up; otherwise it hides the error layout and asks PublishDetailsActivity to load
 * the details again.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

class PublishDetailsRetryListener implements View.OnClickListener {
	final PublishDetailsActivity activity;

	PublishDetailsRetryListener(PublishDetailsActivity publishDetailsActivity) {
		activity = publishDetailsActivity;
	}

	@Override
	public void onClick(View v) {
		if (!NetToolUtil.isNetworkAvailable(activity.context)) {
			ToastUtil.showResDirect(activity.context.getApplicationContext(), R.string.retry_click_listener4_text);
			return;
		}
		activity.errorLayout.setVisibility(View.GONE);
		activity.loadDetails();
	}
}
