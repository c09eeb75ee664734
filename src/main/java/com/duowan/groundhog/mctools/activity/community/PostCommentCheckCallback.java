/*
 * Handles a can-comment check for a post and, when the check passes, opens the post through
 * editPost. On canSubmitCode 1 it passes the forum's tieTypes if they are already present. If the
 * forum exists but has no types, it first fetches the forum through ForumLoadCallback. If the post
 * has no forum, it passes null. A refusal shows canSubmitMsg when there is one, and a transport
 * failure shows the error.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.app.ApiHolder;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.Post;
import com.selbezo.model.entity.community.PostCanComment;
import com.selbezo.util.ToastUtil;

class PostCommentCheckCallback implements ResultCallback {
    final Post post;
    final TopicDetailActivity activity;

    PostCommentCheckCallback(TopicDetailActivity topicDetailActivity, Post post) {
        this.activity = topicDetailActivity;
        this.post = post;
    }

    @Override
    public void onApiSuccess(Object result) {
        handleCanComment((PostCanComment) result);
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
        if (!this.activity.isFinishing()) {
            ToastUtil.showShortDirect(this.activity, errorMessage);
        }
    }

    public void handleCanComment(PostCanComment canComment) {
        // A null result does nothing and shows no toast.
        if (!this.activity.isFinishing() && canComment != null) {
            if (canComment.canSubmitCode == 1) {
                if (this.post.tieba == null || this.post.tieba.tieTypes == null) {
                    if (this.post.tieba != null) {
                        ApiHolder.ApiClient.api().getForumInfo(1, this.post.tieba.id, new ForumLoadCallback(this));
                        return;
                    } else {
                        this.activity.editPost(this.post, null);
                        return;
                    }
                }
                this.activity.editPost(this.post, this.post.tieba.tieTypes);
            } else if (canComment.canSubmitMsg != null) {
                ToastUtil.showShortDirect(this.activity, canComment.canSubmitMsg);
            }
        }
    }
}
