/*
 * Handles the comment-count request for the reader. On success it writes the count and a localized
 * suffix onto the comment button, and on failure it shows the server message as a toast.
 */
package com.duowan.groundhog.mctools.activity.caricature;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.CommentLikeNumResult;
import com.selbezo.util.ToastUtil;

class LikeNumCallback implements ResultCallback {
    final CaricatureReadActivity activity;

    LikeNumCallback(CaricatureReadActivity activity) {
        this.activity = activity;
    }

    public void showCommentCount(CommentLikeNumResult result) {
        // Skips UI work if the activity is already finishing when the response arrives.
        if (!activity.isFinishing()) {
            int comment_num = result.getComment();
            activity.commentButton.setText(comment_num + activity.getResources().getString(R.string.countComment));
        }
    }

    @Override
    public void onApiFailure(int code, String message) {
        if (!activity.isFinishing()) {
            ToastUtil.showShortDirect(activity.getApplicationContext(), message);
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        // Success is expected to carry a CommentLikeNumResult, which the cast requires.
        showCommentCount(((CommentLikeNumResult) result));
    }
}
