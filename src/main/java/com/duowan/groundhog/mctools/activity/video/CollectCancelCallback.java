/*
 * Handles the remove-favourite reply. Success toasts the canceled string and clears the favourited
 * state, while failure only toasts the server message and leaves the state as it was. Nothing runs
 * once the fragment is detached.
 */
package com.duowan.groundhog.mctools.activity.video;

import org.json.JSONObject;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.util.ToastUtil;

/**
 * 取消收藏回调
 */
class CollectCancelCallback implements ResultCallback {
	final VideoInfoFragment fragment;

	CollectCancelCallback(VideoInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onApiSuccess(Object result) {
		handleResult((JSONObject) result);
	}

	public void handleResult(JSONObject result) {
		if (fragment.isAdded()) {
			ToastUtil.showShortDirect(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.c_canceled));
			fragment.setFavourited(false);
		}
	}

	@Override
	public void onApiFailure(int errorCode, String errorMsg) {
		if (fragment.isAdded()) {
			ToastUtil.showShortDirect(fragment.getActivity(), errorMsg);
		}
	}
}
