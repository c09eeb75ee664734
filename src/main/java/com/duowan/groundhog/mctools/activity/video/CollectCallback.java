/*
 * Handles the add-favourite reply. On success it toasts the collected string and marks the
 * fragment favourited. On failure it toasts the server message, and it still marks the fragment
 * favourited when the code is 201; any other code leaves the state unchanged.
 */
package com.duowan.groundhog.mctools.activity.video;

import org.json.JSONObject;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.util.ToastUtil;

/**
 * 收藏回调
 */
class CollectCallback implements ResultCallback {
	final VideoInfoFragment fragment;

	CollectCallback(VideoInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onApiSuccess(Object result) {
		handleResult((JSONObject) result);
	}

	public void handleResult(JSONObject result) {
		if (fragment.isAdded()) {
			ToastUtil.showShortDirect(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.c_collected));
			fragment.setFavourited(true);
		}
	}

	@Override
	public void onApiFailure(int errorCode, String errorMsg) {
		if (fragment.isAdded()) {
			ToastUtil.showShortDirect(fragment.getActivity(), errorMsg);
			if (errorCode == 201) {// 已收藏
				fragment.setFavourited(true);
			}
		}

	}
}
