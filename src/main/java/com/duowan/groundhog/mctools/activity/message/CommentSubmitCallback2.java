/*
 * Handles the server's answer to a comment sent from MessageReplyFragment's send button. On
 * success it shows a toast, clears the input and collapses the reply panel back to the bottom bar;
 * on failure it shows the server's error message. Both paths are skipped once the fragment is
 * detached.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.CommentSubmitResult;
import com.selbezo.util.ToastUtil;

class CommentSubmitCallback2 implements ResultCallback<CommentSubmitResult> {
    final MessageReplyFragment fragment;

    CommentSubmitCallback2(MessageReplyFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onCommentSubmitted(CommentSubmitResult data)
    {
        if (fragment.isAdded())
        {
            ToastUtil.showShortDirect(fragment.context, "回复成功！");
            fragment.bottomBar.setVisibility(View.VISIBLE);
            fragment.replyPanel.setVisibility(View.GONE);
            // The input is cleared only here, so a failed send leaves the typed text in place.
            fragment.commentInput.setText("");
            fragment.replyTargetId = -1;
        }

    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage)
    {
        if (fragment.isAdded())
        {
            ToastUtil.showShortDirect(fragment.context, errorMessage);
        }
    }

    @Override
    public void onApiSuccess(CommentSubmitResult data)
    {
        onCommentSubmitted(data);
    }

}
