/*
 * Handles the reply to the unfollow request for VFansTopicDetailActivity. Success stores
 * followState 0, confirms with a toast and redraws the list; otherwise the server or failure
 * message is shown as a toast.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.widget.Toast;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

class UnfollowResponseCallback implements ResultCallback{
    final VFansTopicDetailActivity activity;
    UnfollowResponseCallback(VFansTopicDetailActivity activity){
        this.activity=activity;
    }

    public void onUnfollowResponse(ApiResponse result) {
        // All UI work is skipped once the activity is finishing.
        if (!activity.isFinishing()) {
            if (result.isSuccess()) {
                // 0 is the counterpart of the 1 set by FollowResponseCallback.
                activity.followState = 0;
                Toast.makeText(activity.getApplicationContext(), "取消关注成功", Toast.LENGTH_SHORT).show();

                activity.adapter.notifyDataSetChanged();
            }
            else
            {
                Toast.makeText(activity.getApplicationContext(),result.getMsg(),Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onApiFailure(int statusCode, String message) {
        if (!activity.isFinishing()) {
            Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        onUnfollowResponse((ApiResponse) result);
    }
}
