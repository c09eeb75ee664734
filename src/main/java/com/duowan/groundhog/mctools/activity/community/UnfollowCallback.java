/*
 * Handles the result of an unfollow request. On success the activity's follow state returns to 0
 * and its list is refreshed. Any failure message, from the response or from the call, is shown as
 * a short toast.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.widget.Toast;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

class UnfollowCallback implements ResultCallback {

    TopicDetailActivity activity;

    UnfollowCallback(TopicDetailActivity activity) {
        this.activity = activity;
    }

    public void handleUnfollowResult(ApiResponse response) {
        // Skips all UI work once the activity is finishing.
        if (activity.isFinishing())
            return;
        if (!response.isSuccess()) {
            Toast.makeText(activity.getApplicationContext(), response.getMsg(), Toast.LENGTH_SHORT).show();
        } else {
            // 0 is the counterpart of the 1 set by FollowCallback.
            activity.followState = 0;
            Toast.makeText(activity.getApplicationContext(), "取消关注成功", Toast.LENGTH_SHORT).show();
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onApiSuccess(Object data) {
        handleUnfollowResult((ApiResponse) data);
    }

    @Override
    public void onApiFailure(int errorCode, String errorMsg) {
        if (activity.isFinishing())
            return;
        Toast.makeText(activity.getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
    }
}
