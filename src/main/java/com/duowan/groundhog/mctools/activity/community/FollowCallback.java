/*
 * Receives the result of a follow request for the topic detail screen. A successful API response
 * marks the activity as followed and refreshes its list. An error message, whether it comes from
 * the response or from a failed call, is shown as a short toast.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.widget.Toast;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class FollowCallback implements ResultCallback {

    TopicDetailActivity activity;

    FollowCallback(TopicDetailActivity activity) {
        this.activity = activity;
    }

    public void handleFollowResult(ApiResponse response) {
        // Returns early once the activity is finishing, so no toast or adapter refresh runs
        // against a screen that is closing.
        if (activity.isFinishing())
            return;
        if (!response.isSuccess()) {
            ToastUtil.showShort(activity.getApplicationContext(), response.getMsg());
        } else {
            // Sets the follow state to 1, the value UnfollowCallback resets to 0; the adapter
            // refresh below redraws the rows that read it.
            activity.followState = 1;
            Toast.makeText(activity.getApplicationContext(), "关注成功", Toast.LENGTH_SHORT).show();
            activity.adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onApiSuccess(Object data) {
        handleFollowResult((ApiResponse) data);
    }

    @Override
    public void onApiFailure(int errorCode, String errorMsg) {
        if (activity.isFinishing())
            return;
        ToastUtil.showShort(activity.getApplicationContext(), errorMsg);
    }
}
