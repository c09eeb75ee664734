/*
 * Starts a reply to another reply. It first records the tapped reply's commentId as the target,
 * then calls replyTo with the author's id and nickname when the reply has an author. The target id
 * is stored even for a reply without a user.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.selbezo.model.entity.community.PostReply;

class ReplyUserClickListener implements View.OnClickListener {
    final TopicPostAdapter adapter;
    final PostReply reply;

    ReplyUserClickListener(TopicPostAdapter adapter, PostReply reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.targetCommentId = reply.commentId;
        if (reply.user != null) {
            adapter.activity.replyTo(reply.user.getUserId(), reply.user.getNickName());
        }
    }
}
