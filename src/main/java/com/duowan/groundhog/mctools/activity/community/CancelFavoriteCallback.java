/*
 * Receives the result of an unfavorite request for the topic detail screen; on success it switches
 * the screen's favorite state off and shows a toast, otherwise it shows the server or error
 * message.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class CancelFavoriteCallback implements ResultCallback<ApiResponse> {
    final TopicDetailActivity activity;

    CancelFavoriteCallback(TopicDetailActivity activity) {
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
        // Skips all UI work once the activity is finishing, because the response can arrive after
        // the user has left the screen.
        if (activity.isFinishing()) {
            return;
        }
        if (response.isSuccess()) {
            activity.updateFavoriteState(false);
            ToastUtil.showShortDirect(activity.getApplicationContext(), "取消收藏成功");
        } else {
            ToastUtil.showShortDirect(activity, response.getMsg());
        }
    }
}
