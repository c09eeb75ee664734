/*
 * Continues posting a comment after its images are uploaded: the uploaded items are stored on the
 * activity and the comment is submitted. On failure, canSend is set back to true and the error is
 * toasted, so another attempt can be made.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.ContributeUploadImagesResult;
import com.selbezo.util.ToastUtil;

class TopicImagesCallback
implements ResultCallback {
    final VFansTopicDetailActivity activity;

    TopicImagesCallback(VFansTopicDetailActivity vFansTopicDetailActivity) {
        this.activity = vFansTopicDetailActivity;
    }

    public void handleImagesResult(ContributeUploadImagesResult contributeUploadImagesResult) {
        // Both handlers do nothing when the activity's context is null or the activity is
        // finishing.
        if (!(this.activity.context == null || this.activity.isFinishing())) {
            // The items must be stored before submitComment, which runs right after.
            this.activity.uploadedImages = contributeUploadImagesResult.getDataItems();
            this.activity.submitComment();
        }
    }

    @Override
    public void onApiFailure(int n, String string) {
        if (!(this.activity.context == null || this.activity.isFinishing())) {
            this.activity.canSend = true;
            ToastUtil.showShortDirect(this.activity.context, string);
        }
    }

    @Override
    public void onApiSuccess(Object object) {
        this.handleImagesResult((ContributeUploadImagesResult)object);
    }
}
