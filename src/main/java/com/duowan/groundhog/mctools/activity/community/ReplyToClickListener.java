/*
 * Aims a reply at a specific comment: it stores the comment id on the activity and opens the
 * comment input addressed to that reply's author.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.selbezo.model.entity.community.PostReply;

class ReplyToClickListener implements View.OnClickListener {
    final TopicDetailAdapter adapter;
    final PostReply reply;

    ReplyToClickListener(TopicDetailAdapter adapter, PostReply reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.replyCommentId = reply.commentId;
        // With no user, the id is still stored but no input opens.
        if (reply.user != null) {
            adapter.activity.addComment(reply.user.getUserId(), reply.user.getNickName());
        }
    }
}
