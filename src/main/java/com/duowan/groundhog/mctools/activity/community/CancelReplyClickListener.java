/*
 * Cancels replying to a specific comment by resetting replyCommentId to -1, then reopens the
 * comment input aimed at the topic author.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class CancelReplyClickListener implements View.OnClickListener {
    final TopicDetailAdapter adapter;

    CancelReplyClickListener(TopicDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.replyCommentId = -1L;
        adapter.activity.addComment(adapter.activity.authorId, adapter.activity.authorName);
    }
}
