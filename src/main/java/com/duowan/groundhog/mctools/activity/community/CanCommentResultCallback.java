package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.PostCanComment;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

/**
 * Permission check before a reply. Unlike CanCommentCallback3, it stores userInfo for any
 * successful result and uploads every image path, remote ones included.
 */
class CanCommentResultCallback implements ResultCallback {

    private final WritePostActivity activity;

    CanCommentResultCallback(WritePostActivity paramWritePostActivity) {
        this.activity = paramWritePostActivity;
    }

    public void handleCanCommentResult(ApiResponse<PostCanComment> paramApiResponse) {
        if (this.activity.isFinishing()) {
            return;
        }
        // A refused check and a failed response both re-enable submit and hide statusText before
        // showing the server message.
        if ((paramApiResponse.isSuccess()) && (paramApiResponse.getResult() != null)) {
            this.activity.userInfo = paramApiResponse.getResult();
            if (paramApiResponse.getResult().canSubmitCode == 1) {
                // A reply with images is sent later from the upload callback, not from here.
                if (this.activity.imagePaths.size() > 0) {
                    this.activity.uploadImages(this.activity.imagePaths);
                } else {
                    this.activity.submitReply();
                }
            } else {
                this.activity.canSubmit = true;
                this.activity.statusText.setVisibility(View.GONE);
                ToastUtil.showToast(this.activity.getApplicationContext(),
                        paramApiResponse.getResult().canSubmitMsg);
            }
        } else {
            this.activity.canSubmit = true;
            this.activity.statusText.setVisibility(View.GONE);
            ToastUtil.showToast(this.activity.getApplicationContext(), paramApiResponse.getMsg());
        }
    }

    public void onApiFailure(int paramInt, String paramString) {
        if ((this.activity.context == null) || (this.activity.isFinishing())) {
            return;
        }
        this.activity.canSubmit = true;
        this.activity.statusText.setVisibility(8);
        ToastUtil.showToast(this.activity.getApplicationContext(), paramString);
    }

    public void onApiSuccess(Object paramObject) {
        handleCanCommentResult((ApiResponse<PostCanComment>) paramObject);
    }
}
