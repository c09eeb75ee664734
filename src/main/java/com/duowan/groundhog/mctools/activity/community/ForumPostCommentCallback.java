/*
 * Handles the server's answer on whether the user may post in this forum. When allowed it opens
 * the write-post screen with the forum id and post types; otherwise it shows the server's message,
 * and a failure shows the error text.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Intent;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.PostCanComment;
import com.selbezo.util.ToastUtil;

import java.io.Serializable;

class ForumPostCommentCallback implements ResultCallback {
    final ForumActivity activity;

    ForumPostCommentCallback(ForumActivity activity) {
        this.activity = activity;
    }

    public void handleCommentResult(PostCanComment result) {
        if (!activity.isFinishing()) {
            // Clearing the posting flag on every path lets the user try again after any reply.
            activity.isPosting = false;
            if (result != null) {
                // Only a code of 1 allows posting; the result comes back to the activity as
                // request code 0.
                if (result.canSubmitCode == 1) {
                    Intent intent = new Intent(activity, WritePostActivity.class);
                    intent.putExtra("forumId", activity.forum.id);
                    intent.putExtra("postTypes", (Serializable) activity.forum.tieTypes);
                    activity.startActivityForResult(intent, 0);
                } else if (result.canSubmitMsg != null) {
                    ToastUtil.showShortDirect(activity, result.canSubmitMsg);
                }
            }
        }
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
        if (!activity.isFinishing()) {
            activity.isPosting = false;
            ToastUtil.showShortDirect(activity, errorMessage);
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        handleCommentResult((PostCanComment) result);
    }

}
