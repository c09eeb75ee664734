/*
 * Handles the check that runs before a comment on a topic is posted. When posting is allowed, the
 * result is stored on the activity, and posting continues by uploading the selected images or,
 * with none selected, by submitting the comment directly. When it is refused or the request fails,
 * canSend is set back to true so the user can try again, and the reason is toasted.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.PostCanComment;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class PostCanCommentCallback
implements ResultCallback {
    final VFansTopicDetailActivity activity;

    PostCanCommentCallback(VFansTopicDetailActivity vFansTopicDetailActivity) {
        this.activity = vFansTopicDetailActivity;
    }

    public void handleCanCommentResponse(ApiResponse<PostCanComment> apiResponse) {
        if (!this.activity.isFinishing()) {
            if (apiResponse.isSuccess() && apiResponse.getResult() != null) {
                // Stored on the activity whether or not posting is allowed.
                this.activity.postCanComment = apiResponse.getResult();
                if (apiResponse.getResult().canSubmitCode == 1) {
                    // Only one of the two paths runs here, and canSend is left unchanged on both
                    // of them.
                    if (this.activity.selectedImages.size() > 0) {
                        this.activity.uploadImages(this.activity.selectedImages);
                        return;
                    }
                    this.activity.submitComment();
                    return;
                }
                this.activity.canSend = true;
                ToastUtil.showShortDirect(this.activity.getApplicationContext(), apiResponse.getResult().canSubmitMsg);
                return;
            }
            // Reached for an unsuccessful reply or a null result, and the server's message is
            // toasted.
            this.activity.canSend = true;
            ToastUtil.showShortDirect(this.activity.getApplicationContext(), apiResponse.getMsg());
        }
    }

    @Override
    public void onApiFailure(int n, String string) {
        // Also skipped when the activity's context field is null.
        if (!(this.activity.context == null || this.activity.isFinishing())) {
            this.activity.canSend = true;
            ToastUtil.showShortDirect(this.activity.getApplicationContext(), string);
        }
    }

    @Override
    public void onApiSuccess(Object object) {
        this.handleCanCommentResponse((ApiResponse)object);
    }
}
