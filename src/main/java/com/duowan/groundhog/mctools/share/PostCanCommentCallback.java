/*
 * Checks whether the user may post from the share screen and picks the next step. The result is
 * saved on the activity as postCanComment. A canSubmitCode of 1 then continues with
 * loadPreviousComments when imagePaths has entries, or with publishPost when it is empty. Any
 * other code hides loading and toasts canSubmitMsg.
 */
package com.duowan.groundhog.mctools.share;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.PostCanComment;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class PostCanCommentCallback implements ResultCallback {
    final SharePlaformActivity activity;

    PostCanCommentCallback(SharePlaformActivity activity) {
        this.activity = activity;
    }

    public void onApiSuccess(ApiResponse<PostCanComment> response) {
        // A success flag with a null result is treated like a failure and shows the response
        // message instead.
        if (response.isSuccess() && response.getResult() != null) {
            this.activity.postCanComment = response.getResult();
            if (response.getResult().canSubmitCode == 1) {
                if (this.activity.imagePaths.size() > 0) {
                    this.activity.loadPreviousComments();
                } else {
                    this.activity.publishPost();
                }
            } else {
                this.activity.dismissLoading();
                ToastUtil.showShortDirect(this.activity.getApplicationContext(), response.getResult().canSubmitMsg);
            }
        } else {
            this.activity.dismissLoading();
            ToastUtil.showShortDirect(this.activity.getApplicationContext(), response.getMsg());
        }
    }

    @Override
    public void onApiFailure(int errorCode, String errorDesc) {
        this.activity.dismissLoading();
        if (this.activity.activity != null) {
            ToastUtil.showShortDirect(this.activity.getApplicationContext(), errorDesc);
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        onApiSuccess((ApiResponse) result);
    }
}
