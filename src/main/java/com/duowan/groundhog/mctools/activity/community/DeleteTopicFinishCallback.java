/*
 * Result callback for deleting a topic from its detail screen; success toasts and finishes the
 * activity, any error or unsuccessful response only shows its message and leaves the screen open.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class DeleteTopicFinishCallback implements ResultCallback {
    final VFansTopicDetailActivity activity;

    DeleteTopicFinishCallback(VFansTopicDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Handle topic delete from detail
     */
    public void handleTopicDeleteFromDetail(ApiResponse response) {
        // Guards against showing toasts or finishing again after the activity has started closing.
        if (activity.isFinishing()) return;
        if (response.isSuccess()) {
            // Application context keeps the toast alive after the activity finishes on the next
            // line.
            ToastUtil.showShortDirect(activity.getApplicationContext(), "删除帖子成功");
            activity.finish();
        } else {
            ToastUtil.showShortDirect(activity, response.getMsg());
        }
    }

    @Override
    public void onApiFailure(int errorCode, String message) {
        if (activity.isFinishing()) return;
        ToastUtil.showShortDirect(activity, message);
    }

    @Override
    public void onApiSuccess(Object response) {
        // Casts to ApiResponse, so other response types fail here.
        handleTopicDeleteFromDetail((ApiResponse) response);
    }
}
