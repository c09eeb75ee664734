/*
 * Handles the permission check that comes before a new post in WritePostActivity, and then starts
 * the next step of the submit chain. When canSubmitCode is 1, it stores the check on the activity
 * and collects the image paths that do not start with "http". It sends those paths to
 * uploadImages, or calls submitPost directly when none are left. Any other code that carries a
 * message, or a network failure, lets the user submit again, hides statusText and toasts the
 * reason.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.PostCanComment;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;

class CanCommentCallback3 implements ResultCallback {

    private final WritePostActivity activity;

    CanCommentCallback3(WritePostActivity activity) {
        this.activity = activity;
    }

    /**
     * A null result returns here without resetting canSubmit or statusText. A refused check whose
     * canSubmitMsg is null also changes nothing.
     */
    public void handleCanComment(PostCanComment canComment) {
        if ((this.activity.context == null) || (this.activity.isFinishing()) || (canComment == null)) {
            return;
        }
        if (canComment.canSubmitCode == 1) {
            this.activity.canCommentResult = canComment;
            // Example: one path starting with http and one local path "/sdcard/b.jpg" give
            // localPaths ["/sdcard/b.jpg"], so only the local file is uploaded.
            ArrayList localPaths = new ArrayList();
            if (this.activity.imagePaths.size() > 0) {
                Iterator iterator = this.activity.imagePaths.iterator();
                while (iterator.hasNext()) {
                    String imagePath = (String) iterator.next();
                    // remote images are already uploaded
                    if (imagePath.startsWith("http")) {
                        continue;
                    }
                    localPaths.add(imagePath);
                }
            }
            if (localPaths.size() > 0) {
                this.activity.uploadImages(localPaths);
            } else {
                this.activity.submitPost();
            }
        } else {
            if (canComment.canSubmitMsg != null) {
                this.activity.canSubmit = true;
                this.activity.statusText.setVisibility(View.GONE);
                ToastUtil.showToast(this.activity.context, canComment.canSubmitMsg);
            }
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
        handleCanComment((PostCanComment) result);
    }
}
