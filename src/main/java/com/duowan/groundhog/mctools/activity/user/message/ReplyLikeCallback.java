/*
 * Applies a successful like on a reply in CommentListFragment's list. replyMap maps a comment id
 * to the replies shown under that comment, so the liked reply is found first by the result's
 * comment id and then by its reply id.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.CommentReplyItem;
import com.selbezo.model.result.CommentReplyLikeResult;
import com.selbezo.util.ToastUtil;

import java.util.List;

class ReplyLikeCallback implements ResultCallback {
    final CommentListFragment fragment;
    ReplyLikeCallback(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    public void onReplyLikeSuccess(CommentReplyLikeResult replyLikeResult) {
        if (fragment.isAdded()) {
            if (replyLikeResult != null && replyLikeResult.getReplyLight() != null) {
                List<CommentReplyItem> tmps = fragment.replyMap.get(replyLikeResult.getReplyLight().getCommentId().longValue());
                if (tmps != null) {
                    for (CommentReplyItem reply : tmps) {
                        // Every reply in that list with a matching id gets one more light; replies
                        // whose comment has no entry in replyMap are left as they are.
                        if (reply.getReplyId() == replyLikeResult.getReplyLight().getReplyId().intValue()) {
                            reply.setLightCounts(reply.getLightCounts().intValue() + 1);
                        }
                    }
                }

                fragment.commentAdapter.notifyDataSetChanged();
            }
            // The confirming toast shows even when the result carries no reply data.
            ToastUtil.showShortDirect(fragment.activity, fragment.getResources().getString(R.string.user_comment_like_status_success));
        }

    }
    public void onApiFailure(final int errorCode, final String msg) {
        if (fragment.isAdded()) {
            ToastUtil.showShortDirect(fragment.activity, msg);
        }

    }
    public void onApiSuccess(Object urls) {
        onReplyLikeSuccess((CommentReplyLikeResult) urls);
    }
}
