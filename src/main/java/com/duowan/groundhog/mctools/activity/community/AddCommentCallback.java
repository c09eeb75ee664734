/*
 * Receives the server's reply to a comment posted from WritePostActivity, and then either closes
 * the activity with a result or lets the user try again. On success it logs a statistics event and
 * shows the server message. It then hands the caller the new comment id and whether images were
 * attached, under RESULT_OK, clears the activity's image lists and finishes. A failed reply or a
 * network failure sets canSubmit back to true, hides statusText and shows the message.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.CommentId;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.ToastUtil;

class AddCommentCallback implements ResultCallback {

    private final WritePostActivity activity;

    AddCommentCallback(WritePostActivity activity) {
        this.activity = activity;
    }

    /**
     * onApiSuccess casts the untyped result to this type. A finishing activity is skipped, so no
     * toast or result is set on a closing screen.
     */
    public void handleCommentResult(ApiResponse<CommentId> response) {
        if (this.activity.isFinishing()) {
            return;
        }
        if (response.isSuccess()) {
            StatisticsUtil.onEvent(this.activity, "post_addcomment_success", null);
            ToastUtil.showToast(this.activity.getApplicationContext(), response.getMsg());
            Intent intent = new Intent();
            intent.putExtra("commentId", response.getResult().tieCmtId);
            // hasImage is computed before the lists are cleared just below; after the clear it
            // would always be false.
            intent.putExtra("hasImage",
                    (this.activity.contributeImages != null) && (this.activity.contributeImages.size() > 0));
            if (this.activity.contributeImages != null) {
                this.activity.contributeImages.clear();
            }
            if (this.activity.imagePaths != null) {
                this.activity.imagePaths.clear();
            }
            this.activity.hideKeyboard();
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        } else {
            // Setting canSubmit again lets the user press submit once more after a rejected reply.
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
        handleCommentResult((ApiResponse<CommentId>) result);
    }
}
