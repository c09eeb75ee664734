/*
 * Handles the delete-post response: on success it shows a toast and closes the topic detail
 * screen; on failure or a rejected response it shows the message and leaves the screen open.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class DeletePostCallback implements ResultCallback<ApiResponse> {
    final TopicDetailActivity activity;

    DeletePostCallback(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onApiSuccess(ApiResponse result) {
        handleResult(result);
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
        if (activity.isFinishing()) {
            return;
        }
        ToastUtil.showShortDirect(activity, errorMessage);
    }

    public void handleResult(ApiResponse response) {
        if (activity.isFinishing()) {
            return;
        }
        if (response.isSuccess()) {
            // The toast uses the application context, so it is not tied to the activity that
            // finish() closes right after.
            ToastUtil.showShortDirect(activity.getApplicationContext(), "删除帖子成功");
            activity.finish();
        } else {
            ToastUtil.showShortDirect(activity, response.getMsg());
        }
    }
}
