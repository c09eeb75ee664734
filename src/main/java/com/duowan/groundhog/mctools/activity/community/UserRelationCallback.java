/*
 * Reads the user relation from an API response, stores it on the topic detail activity and
 * refreshes its list.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.UserRelativeResult;
import com.selbezo.netapi.response.ApiResponse;

class UserRelationCallback implements ResultCallback {

	TopicDetailActivity activity;

	UserRelationCallback(TopicDetailActivity activity) {
		this.activity = activity;
	}

	public void handleRelation(ApiResponse<UserRelativeResult> response) {
		if (activity.isFinishing())
			return;
		// Every level of the nested result is checked, so any missing part leaves both states
		// unchanged and skips the refresh.
		if (response != null && response.getResult() != null
				&& response.getResult().userRelaWrap != null
				&& response.getResult().userRelaWrap.userRela != null) {
			// attend goes into followState, the same field the follow and unfollow callbacks set
			// to 1 and 0; attended goes into pendingFollowState.
			activity.followState = response.getResult().userRelaWrap.userRela.attend;
			activity.pendingFollowState = response.getResult().userRelaWrap.userRela.attended;
			activity.adapter.notifyDataSetChanged();

		}
	}

	@Override
	public void onApiSuccess(Object data) {
		handleRelation((ApiResponse<UserRelativeResult>) data);
	}

	/**
	 * Failures are dropped silently, leaving both states as they were.
	 */
	@Override
	public void onApiFailure(int errorCode, String errorMsg) {

	}
}
