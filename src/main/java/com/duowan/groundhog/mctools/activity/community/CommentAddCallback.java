/*
 * Handles the reply from posting a comment and writes the outcome back into
 * VFansTopicDetailActivity's fields. Both the success and failure paths set canSend back to true,
 * so the send action is allowed again. A successful response also clears the chosen and uploaded
 * images, empties and re-shows the input, and reloads the post list by calling
 * loadPostDetail(true).
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Context;

import com.selbezo.model.entity.community.CommentId;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.ToastUtil;

class CommentAddCallback implements com.selbezo.core.api.ResultCallback {
    final VFansTopicDetailActivity activity;

    CommentAddCallback(VFansTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onApiSuccess(Object result) {
        // Unchecked cast: the payload is assumed to be an ApiResponse carrying a CommentId.
        onCommentResponse((ApiResponse) result);
    }

    public void onCommentResponse(ApiResponse<CommentId> result) {
        if (activity.isFinishing()) {
            return;
        }
        // The event is logged before isSuccess is checked. It therefore fires for every response
        // that reaches this method, including ones the server rejected.
        StatisticsUtil.onEvent((Context) activity, "vfans_addcomment_success", (String) null);
        activity.canSend = true;
        if (result.isSuccess()) {
            ToastUtil.showShort(activity.getApplicationContext(), result.getMsg());
            if (activity.uploadedImages != null) {
                activity.uploadedImages.clear();
            }
            if (activity.selectedImages != null) {
                activity.selectedImages.clear();
            }
            activity.hideSoftInput();
            activity.messageEdit.setText("");
            activity.showInputPanel();
            // hasMore is reset and items emptied before the reload, so the reload starts from an
            // empty list with paging enabled.
            activity.hasMore = true;
            activity.items.clear();
            if (activity.items.size() <= 21) {
                activity.page = 1;
            }
            activity.loadPostDetail(true);
        } else {
            ToastUtil.showShort(activity.getApplicationContext(), result.getMsg());
        }
    }

    @Override
    public void onApiFailure(int errorCode, String errorMsg) {
        // The failure path also returns early when the activity's context field is null, not only
        // when the activity is finishing.
        if (activity.context == null || activity.isFinishing()) {
            return;
        }
        activity.canSend = true;
        ToastUtil.showShort(activity.getApplicationContext(), errorMsg);
    }
}
