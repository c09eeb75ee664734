/*
 * Handles the server's answer on whether a post may take a reply, and on approval opens
 * WritePostActivity to answer one comment. checkCanComment in MessageCommentReplyFragment builds
 * it with the post id, the tapped reply and that reply's sender id, which stay fixed for the life
 * of the request.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.content.Intent;

import com.duowan.groundhog.mctools.activity.community.WritePostActivity;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.PostCanComment;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class CanCommentCallback implements ResultCallback<ApiResponse<PostCanComment>> {
    final MessageCommentReplyFragment outer;
    final long postId;
    final ReplyItem reply;
    final long replyUserId;

    CanCommentCallback(MessageCommentReplyFragment outer, long postId, ReplyItem reply, long replyUserId) {
        this.outer = outer;
        this.postId = postId;
        this.reply = reply;
        this.replyUserId = replyUserId;
    }

    @Override
    public void onApiSuccess(ApiResponse<PostCanComment> data) {
        onCanCommentChecked(data);
    }

    @Override
    public void onApiFailure(int errorCode, String msg) {
        // A transport or API failure only shows the message passed by the API layer as a short
        // toast.
        ToastUtil.showShortDirect(outer.context, msg);
    }

    public void onCanCommentChecked(ApiResponse<PostCanComment> result) {
        // There are three outcomes. A failed or empty response shows the response's own message. A
        // result whose canSubmitCode is not 1 shows the server's canSubmitMsg. Only code 1
        // launches the editor.
        if (result.isSuccess() && result.getResult() != null) {
            if (result.getResult().canSubmitCode == 1) {
                // The editor receives the post id, the comment being answered (reply.objectId) and
                // that comment's author id and nickname as the reply target.
                Intent intent = new Intent(outer.context, WritePostActivity.class);
                intent.putExtra("postId", postId);
                intent.putExtra("commentId", reply.objectId);
                intent.putExtra("beReplyUserId", replyUserId);
                intent.putExtra("beReplyUserName", reply.nickName);
                outer.context.startActivity(intent);
            } else {
                ToastUtil.showShortDirect(outer.context, result.getResult().canSubmitMsg);
            }
        } else {
            ToastUtil.showShortDirect(outer.context, result.getMsg());
        }
    }
}
