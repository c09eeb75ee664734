/*
 * Handles the result of deleting the post shown by the activity. On success it shows a fixed
 * confirmation toast and finishes the activity, closing the deleted post's screen. A failed
 * response or transport failure shows the message and leaves the screen open.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class PostDeleteCallback implements ResultCallback {
    final TopicDetailActivity activity;

    PostDeleteCallback(TopicDetailActivity topicDetailActivity) {
        this.activity = topicDetailActivity;
    }

    @Override
    public void onApiSuccess(Object result) {
        handleDeleteResult((ApiResponse) result);
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
        if (!this.activity.isFinishing()) {
            ToastUtil.showShortDirect(this.activity, errorMessage);
        }
    }

    public void handleDeleteResult(ApiResponse response) {
        if (!this.activity.isFinishing()) {
            if (response.isSuccess()) {
                // The toast uses the application context because the activity is finished right
                // after it.
                ToastUtil.showShortDirect(this.activity.getApplicationContext(), "删除帖子成功");
                this.activity.finish();
                return;
            }
            ToastUtil.showShortDirect(this.activity, response.getMsg());
        }
    }
}
