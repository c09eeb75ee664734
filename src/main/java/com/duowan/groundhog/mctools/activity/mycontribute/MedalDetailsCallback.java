/*
 * Handles the medal-details response for MedalInfoActivity. Both the success and failure paths
 * hide loading. On a successful response it shows the medal icon and name and decides whether the
 * next-medal goal text is visible. A failure only hides loading and shows no message.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.loginentity.MedalDetailsResult;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.StringUtil;

class MedalDetailsCallback implements ResultCallback {
	final MedalInfoActivity activity;

	MedalDetailsCallback(MedalInfoActivity medalInfoActivity) {
		activity = medalInfoActivity;
	}

	public void handleMedalDetails(ApiResponse<MedalDetailsResult> result) {
		activity.hideLoading();
		// A failed, null or empty response leaves every view untouched.
		if (result != null && result.isSuccess() && result.getResult() != null) {
			if (result.getResult().medal != null) {
				// A blank icon URL skips image loading, so the current image stays.
				if (!StringUtil.isBlank(result.getResult().medal.bigIconUrl)) {
					ImageLoader.displayUrl(activity.context, result.getResult().medal.bigIconUrl, activity.medalImage);
				}
				activity.medalNameText.setText(result.getResult().medal.name);
			}

			// 目标描述
			if (!StringUtil.isBlank(result.getResult().toNextMedalScoreDesc)) {
				// The goal text is hidden when userId is positive and differs from the logged-in
				// user's id; a userId of 0 or below counts as the user's own medals, so the text
				// shows.
				if (activity.userId > 0 && activity.userId != MyApplication.getInstance().getUserId()) {
					activity.medalDescText.setVisibility(View.GONE);
				} else {
					activity.medalDescText.setText(result.getResult().toNextMedalScoreDesc);
					activity.medalDescText.setVisibility(View.VISIBLE);
				}
			} else {
				activity.medalDescText.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onApiSuccess(Object t) {
		// The cast is unchecked, so the generic type is not verified at runtime.
		handleMedalDetails((ApiResponse<MedalDetailsResult>) t);
	}

	@Override
	public void onApiFailure(int statusCode, String errorMsg) {
		activity.hideLoading();
	}
}
