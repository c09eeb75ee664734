/*
 * Closes the topic detail activity when the view it is set on is clicked, by calling the
 * activity's own finish().
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class FinishClickListener3 implements View.OnClickListener {
	TopicDetailActivity topicDetailActivity;

	FinishClickListener3(TopicDetailActivity topicDetailActivity) {
		this.topicDetailActivity = topicDetailActivity;
	}

	@Override
	public void onClick(View v) {
		topicDetailActivity.finish();

	}

}
