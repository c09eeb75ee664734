/*
 * Completes a reply sent from the fragment's input panel. On success it confirms with a toast,
 * swaps the panel back for the default bar, clears the text and resets pendingReplyId to -1, so
 * the next send needs a new target.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.CommentSubmitResult;
import com.selbezo.util.ToastUtil;

class CommentSubmitCallback implements ResultCallback<CommentSubmitResult> {
    final MessageCommentReplyFragment fragment;

    CommentSubmitCallback(MessageCommentReplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onApiSuccess(CommentSubmitResult data) {
        onReplySubmitted(data);
    }

    @Override
    public void onApiFailure(int errorCode, String msg) {
        // A failure only shows the message and leaves the typed text in the input.
        if (fragment.isAdded()) {
            ToastUtil.showShortDirect(
                    fragment.context, msg);
        }
    }

    public void onReplySubmitted(CommentSubmitResult result) {
        if (!fragment.isAdded()) {
            return;
        }
        ToastUtil.showShortDirect(fragment.context, "回复成功！");
        fragment.defaultBar.setVisibility(View.VISIBLE);
        fragment.inputPanel.setVisibility(View.GONE);
        fragment.replyInput.setText("");
        fragment.pendingReplyId = -1;
    }
}
