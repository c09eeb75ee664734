/*
 * Result callback for a topic deletion request: a successful response shows a success toast and
 * closes the detail screen, since the topic it shows is gone; an unsuccessful one keeps the screen
 * open and shows the server's message.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class DeleteTopicCallback implements ResultCallback {
    final VFansTopicDetailActivity activity;

    DeleteTopicCallback(VFansTopicDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Handle topic delete
     */
    public void handleTopicDelete(ApiResponse response) {
        // Nothing is shown once the activity is already finishing.
        if (activity.isFinishing()) {
            return;
        }
        if (response.isSuccess()) {
            // The application context is used for the toast because the activity is finished right
            // after.
            ToastUtil.showShortDirect(activity.getApplicationContext(),
                    "删除帖子成功");
            activity.finish();
        } else {
            ToastUtil.showShortDirect(activity, response.getMsg());
        }
    }

    @Override
    public void onApiFailure(int errorCode, String message) {
        if (activity.isFinishing()) {
            return;
        }
        ToastUtil.showShortDirect(activity, message);
    }

    @Override
    public void onApiSuccess(Object response) {
        // Casts to ApiResponse; another type raises a cast error.
        handleTopicDelete((ApiResponse) response);
    }
}
