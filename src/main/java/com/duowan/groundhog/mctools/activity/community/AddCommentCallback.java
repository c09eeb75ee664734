package com.duowan.groundhog.mctools.activity.community;

import android.content.Intent;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.CommentId;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.ToastUtil;

class AddCommentCallback implements ResultCallback {

    private final WritePostActivity activity;

    AddCommentCallback(WritePostActivity paramWritePostActivity) {
        this.activity = paramWritePostActivity;
    }

    /**
     * On success, returns the new comment id, and whether images were attached, to the caller with
     * RESULT_OK (-1).
     */
    public void handleCommentResult(ApiResponse<CommentId> paramApiResponse) {
        if (this.activity.isFinishing()) {
            return;
        }
        if (paramApiResponse.isSuccess()) {
            StatisticsUtil.onEvent(this.activity, "post_addcomment_success", null);
            ToastUtil.showToast(this.activity.getApplicationContext(), paramApiResponse.getMsg());
            Intent localIntent = new Intent();
            localIntent.putExtra("commentId", paramApiResponse.getResult().tieCmtId);
            // hasImage must be read before contributeImages is cleared below.
            localIntent.putExtra("hasImage",
                    (this.activity.contributeImages != null) && (this.activity.contributeImages.size() > 0));
            // Both lists are emptied before finishing; null lists are skipped.
            if (this.activity.contributeImages != null) {
                this.activity.contributeImages.clear();
            }
            if (this.activity.imagePaths != null) {
                this.activity.imagePaths.clear();
            }
            this.activity.hideKeyboard();
            this.activity.setResult(-1, localIntent);
            this.activity.finish();
        } else {
            this.activity.canSubmit = true;
            this.activity.statusText.setVisibility(8);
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
        handleCommentResult((ApiResponse<CommentId>) paramObject);
    }
}
