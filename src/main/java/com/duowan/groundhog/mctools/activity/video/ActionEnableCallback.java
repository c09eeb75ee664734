/*
 * Counterpart of the clearing callback, for the request that sets the attended state. Success
 * marks the fragment attended, and failure sets it back to not attended. Both outcomes re-enable
 * attentionView, and both are ignored once the fragment is no longer added.
 */
package com.duowan.groundhog.mctools.activity.video;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

/**
 * 关注回调
 */
class ActionEnableCallback implements ResultCallback {
	final VideoInfoFragment fragment;

	ActionEnableCallback(VideoInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onApiSuccess(Object result) {
		handleResponse((ApiResponse) result);
	}

	public void handleResponse(ApiResponse result) {
		// 关注成功
		if (fragment.isAdded()) {
			fragment.attentionView.setEnabled(true);
			fragment.setAttended(true);
		}
	}

	@Override
	public void onApiFailure(int errorCode, String errorMsg) {
		if (fragment.isAdded()) {
			fragment.attentionView.setEnabled(true);
			fragment.setAttended(false);
		}
	}
}
