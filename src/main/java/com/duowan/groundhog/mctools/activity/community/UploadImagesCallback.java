/*
 * Runs after WritePostActivity's images have been uploaded. It stores the returned items as
 * contributeImages and then calls submitReply when postId is positive, or submitPost otherwise. A
 * network failure lets the user submit again, hides statusText and toasts the error.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.ContributeUploadImagesResult;
import com.selbezo.util.ToastUtil;

class UploadImagesCallback implements ResultCallback {

    private final WritePostActivity activity;

    UploadImagesCallback(WritePostActivity activity) {
        this.activity = activity;
    }

    public void handleUploadResult(ContributeUploadImagesResult result) {
        if ((this.activity.context == null) || (this.activity.isFinishing())) {
            return;
        }
        // This is set before the submit call, so AddCommentCallback can later report hasImage from
        // this list.
        this.activity.contributeImages = result.getDataItems();
        // an existing post id means this is a reply
        if (this.activity.postId > 0L) {
            this.activity.submitReply();
        } else {
            this.activity.submitPost();
        }
    }

    public void onApiFailure(int errorCode, String errorMessage) {
        if ((this.activity.context == null) || (this.activity.isFinishing())) {
            return;
        }
        this.activity.canSubmit = true;
        this.activity.statusText.setVisibility(View.GONE);
        ToastUtil.showToast(this.activity.context, errorMessage);
    }

    public void onApiSuccess(Object result) {
        handleUploadResult((ContributeUploadImagesResult) result);
    }
}
