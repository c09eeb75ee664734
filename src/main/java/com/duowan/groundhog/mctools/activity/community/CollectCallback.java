/*
 * Handles the result of a request to add the post to the user's favorites. On success it marks the
 * activity's favorite state as set and shows a fixed confirmation toast. A failed response shows
 * the server message, and a transport failure shows the error message.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class CollectCallback implements ResultCallback {
    final TopicDetailActivity activity;

    CollectCallback(TopicDetailActivity topicDetailActivity) {
        this.activity = topicDetailActivity;
    }

    @Override
    public void onApiSuccess(Object result) {
        handleCollectResult((ApiResponse) result);
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
        if (!this.activity.isFinishing()) {
            ToastUtil.showShortDirect(this.activity, errorMessage);
        }
    }

    public void handleCollectResult(ApiResponse response) {
        if (!this.activity.isFinishing()) {
            // The early return keeps the error toast below from also showing after a success.
            if (response.isSuccess()) {
                this.activity.updateFavoriteState(true);
                ToastUtil.showShortDirect(this.activity.getApplicationContext(), "收藏成功");
                return;
            }
            ToastUtil.showShortDirect(this.activity, response.getMsg());
        }
    }
}
