/*
 * Handles the like reply. A code other than 200 toasts the message and clears the liked state,
 * while 200 marks the fragment liked and raises lightButton's count by one. A failed request also
 * clears the state and toasts through the application context.
 */
package com.duowan.groundhog.mctools.activity.video;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

/**
 * 点赞回调
 */
class VideoLikeCallback implements ResultCallback {
	final VideoInfoFragment fragment;

	VideoLikeCallback(VideoInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onApiSuccess(Object result) {
		handleResponse((ApiResponse) result);
	}

	public void handleResponse(ApiResponse result) {
		if (fragment.isAdded()) {
			if (result.getCode() != 200) {
				ToastUtil.showShortDirect(fragment.getActivity(), result.getMsg() + "");
				fragment.setLighted(false);
			} else {
				fragment.setLighted(true);
				// Parses the button's current text as an integer, so that text must be numeric.
				fragment.lightButton.setText(String.valueOf(Integer.valueOf(fragment.lightButton.getText().toString()) + 1));
			}
		}
	}

	@Override
	public void onApiFailure(int errorCode, String errorMsg) {
		if (fragment.isAdded()) {
			fragment.setLighted(false);
			ToastUtil.showShort(fragment.getActivity().getApplicationContext(), errorMsg);
		}
	}
}
