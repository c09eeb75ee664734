/*
 * Fills the info fragment's counters from a stats reply: likes go to lightButton and views to
 * pvView. The comment count is narrowed to int and passed to host when a host is set. Failures,
 * and replies that arrive after the fragment is detached, change nothing.
 */
package com.duowan.groundhog.mctools.activity.video;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.video.VideoStatInfo;
import com.selbezo.model.result.VideoApiResultWrapper;

/**
 * 视频状态
 */
class VideoStatsCallback implements ResultCallback {
	final VideoInfoFragment fragment;

	VideoStatsCallback(VideoInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onApiSuccess(Object result) {
		handleStats((VideoApiResultWrapper<VideoStatInfo>) result);
	}

	public void handleStats(VideoApiResultWrapper<VideoStatInfo> result) {
		if (!fragment.isAdded()) {
			return;
		}
		// lightButton
		fragment.lightButton.setText(String.valueOf(result.items.lightCounts));

		// pvView
		fragment.pvView.setText(String.valueOf(result.items.pvCounts));

		if (fragment.host != null) {
			// Set comment count
			fragment.host.setCommentCount((int) result.items.commentCounts);
		}
	}

	@Override
	public void onApiFailure(int errorCode, String errorMsg) {
		if (!fragment.isAdded()) {
			return;
		}
	}
}
