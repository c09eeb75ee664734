/*
 * Copies the user relation from the reply into VFansTopicDetailActivity's follow and role state,
 * then redraws the list.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.UserRelativeResult;
import com.selbezo.netapi.response.ApiResponse;

class UserRelationCallback2 implements ResultCallback {
    final VFansTopicDetailActivity activity;
    UserRelationCallback2(VFansTopicDetailActivity activity){
        this.activity=activity;
    }
    public void onUserRelationLoaded(ApiResponse<UserRelativeResult> result) {
        // Any null along result, userRelaWrap and userRela, or a finishing activity, returns early
        // and keeps the old state.
        if (activity.isFinishing() || result == null || result.getResult() == null
            || result.getResult().userRelaWrap == null
            || result.getResult().userRelaWrap.userRela == null) {
            return;
        }
        // followState takes the attend value, and roleState takes the attended value.
        activity.followState = result.getResult().userRelaWrap.userRela.attend;
        activity.roleState=result.getResult().userRelaWrap.userRela.attended;
        activity.adapter.notifyDataSetChanged();

    }

    @Override
    public void onApiFailure(int statusCode, String message) {

    }

    @Override
    public void onApiSuccess(Object result) {
        onUserRelationLoaded((ApiResponse<UserRelativeResult>) result);
    }
}
