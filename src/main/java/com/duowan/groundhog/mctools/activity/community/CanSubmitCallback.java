/*
 * Handles the answer to a check of whether the user may submit a reply to a post, keeping the post
 * id and reply text until the answer arrives. Every outcome on a live activity clears the
 * activity's commenting flag. Only an approved check (canSubmitCode 1) goes on to
 * startReplyToComment with the stored id and text; any other outcome shows a short toast.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.PostCanComment;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class CanSubmitCallback implements ResultCallback {
    final TopicDetailActivity activity;
    final String content;
    final long postId;

    CanSubmitCallback(TopicDetailActivity activity, long postId, String content) {
        this.activity = activity;
        this.postId = postId;
        this.content = content;
    }

    @Override
    public void onApiSuccess(Object result) {
        handleCanSubmit((ApiResponse) result);
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
        // A finishing activity is skipped, so no flag change or toast lands on a closing screen.
        if (!this.activity.isFinishing()) {
            this.activity.commenting = false;
            ToastUtil.showShortDirect(this.activity.getApplicationContext(), errorMessage);
        }
    }

    public void handleCanSubmit(ApiResponse response) {
        if (!this.activity.isFinishing()) {
            this.activity.commenting = false;
            // A failed or empty response shows the server message. Otherwise canSubmitCode
            // decides: for example, 1 starts the reply and 0 shows canSubmitMsg.
            if (!response.isSuccess() || response.getResult() == null) {
                ToastUtil.showShortDirect(this.activity.getApplicationContext(), response.getMsg());
            } else if (((PostCanComment) response.getResult()).canSubmitCode == 1) {
                this.activity.startReplyToComment(this.postId, this.content);
            } else {
                ToastUtil.showShortDirect(this.activity.getApplicationContext(), ((PostCanComment) response.getResult()).canSubmitMsg);
            }
        }
    }
}
