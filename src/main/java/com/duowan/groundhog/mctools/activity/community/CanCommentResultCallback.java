/*
 * Handles the wrapped permission reply that comes before a reply is submitted in
 * WritePostActivity. A successful reply with a non-null result is stored as canCommentResult. If
 * canSubmitCode is 1, the full imagePaths list goes to uploadImages, or submitReply is called
 * straight away when that list is empty. Any other code shows canSubmitMsg.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.PostCanComment;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

/**
 * Permission check before a reply. Unlike CanCommentCallback3, it stores canCommentResult for any
 * successful result and uploads every image path, remote ones included.
 */
class CanCommentResultCallback implements ResultCallback {

    private final WritePostActivity activity;

    CanCommentResultCallback(WritePostActivity activity) {
        this.activity = activity;
    }

    public void handleCanCommentResult(ApiResponse<PostCanComment> response) {
        if (this.activity.isFinishing()) {
            return;
        }
        if ((response.isSuccess()) && (response.getResult() != null)) {
            // canCommentResult is set before the code is checked, so a refused result is also kept
            // on the activity.
            this.activity.canCommentResult = response.getResult();
            if (response.getResult().canSubmitCode == 1) {
                if (this.activity.imagePaths.size() > 0) {
                    this.activity.uploadImages(this.activity.imagePaths);
                } else {
                    this.activity.submitReply();
                }
            } else {
                this.activity.canSubmit = true;
                this.activity.statusText.setVisibility(View.GONE);
                ToastUtil.showToast(this.activity.getApplicationContext(),
                        response.getResult().canSubmitMsg);
            }
        } else {
            // This branch covers both a reply the server marks unsuccessful and a successful one
            // with a null result. In both cases the user can submit again.
            this.activity.canSubmit = true;
            this.activity.statusText.setVisibility(View.GONE);
            ToastUtil.showToast(this.activity.getApplicationContext(), response.getMsg());
        }
    }

    public void onApiFailure(int errorCode, String errorMessage) {
        if ((this.activity.context == null) || (this.activity.isFinishing())) {
            return;
        }
        this.activity.canSubmit = true;
        this.activity.statusText.setVisibility(View.GONE);
        ToastUtil.showToast(this.activity.getApplicationContext(), errorMessage);
    }

    public void onApiSuccess(Object result) {
        handleCanCommentResult((ApiResponse<PostCanComment>) result);
    }
}
