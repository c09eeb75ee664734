/*
 * Handles the reply to the delete-work request sent by ResourceDetailActivity.deleteWork. A
 * success response shows a confirmation toast, sets RESULT_OK and closes the activity. A failed
 * response or an API failure only toasts the server message. Every path first checks isFinishing,
 * so a reply that arrives while the screen is closing does nothing.
 */
package com.duowan.groundhog.mctools.activity.resource;

import android.app.Activity;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class DeleteWorkCallback implements ResultCallback {

    final ResourceDetailActivity activity;

    DeleteWorkCallback(ResourceDetailActivity activity) {
        this.activity = activity;
    }

    public void handleDeleteResponse(ApiResponse apiResponse) {
        if (!this.activity.isFinishing()) {
            if (apiResponse.isSuccess()) {
                ToastUtil.showShortDirect(this.activity.getApplicationContext(), "删除作品成功");
                // The caller that launched this screen for a result receives RESULT_OK, and
                // finish() goes through the activity's override.
                this.activity.setResult(Activity.RESULT_OK);
                this.activity.finish();
            }
            else {
                ToastUtil.showShortDirect(this.activity.getApplicationContext(), apiResponse.getMsg());
            }
        }
    }

    @Override
    public void onApiFailure(int errorCode, String msg) {
        if (!this.activity.isFinishing()) {
            ToastUtil.showShortDirect(this.activity.getApplicationContext(), msg);
        }
    }

    @Override
    public void onApiSuccess(Object response) {
        handleDeleteResponse((ApiResponse) response);
    }
}
