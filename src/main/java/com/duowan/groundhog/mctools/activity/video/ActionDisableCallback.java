/*
 * Handles the reply to the request that clears the attended state. Success leaves the fragment not
 * attended, and failure puts attended back to true. Both paths re-enable attentionView, and
 * neither does anything once the fragment is no longer added to its activity.
 */
package com.duowan.groundhog.mctools.activity.video;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

/**
 * 取消关注回调
 */
class ActionDisableCallback implements ResultCallback {
	final VideoInfoFragment fragment;

	ActionDisableCallback(VideoInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onApiSuccess(Object result) {
		handleResponse((ApiResponse) result);
	}

	public void handleResponse(ApiResponse result) {
		if (fragment.isAdded()) {
			fragment.attentionView.setEnabled(true);
			fragment.setAttended(false);
		}
	}

	@Override
	public void onApiFailure(int errorCode, String errorMsg) {
		// 重设为已关注
		if (fragment.isAdded()) {
			fragment.attentionView.setEnabled(true);
			fragment.setAttended(true);
		}
	}
}
