/*
 * Scrolls the topic detail list back to the top when the attached view gets a double tap.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.selbezo.app.util.ClickThrottle;

class MoreClickListener implements View.OnClickListener {
	TopicDetailActivity activity;

	MoreClickListener(TopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The throttle is created lazily on the first click and kept on the activity, so tap
		// timing carries over between clicks.
		if (activity.throttle == null) {
			activity.throttle = new ClickThrottle();
		}
		if (activity.throttle.isDoubleTap()) {
			activity.scrollToTop();
		}

	}

}
