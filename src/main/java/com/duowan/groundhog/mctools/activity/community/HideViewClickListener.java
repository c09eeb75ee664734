/*
 * Hides the topic detail popup menu on click; SortToggleClickListener is what makes that menu
 * visible again.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {
	TopicDetailActivity activity;

	HideViewClickListener(TopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupMenu.setVisibility(View.GONE);
	}

}
