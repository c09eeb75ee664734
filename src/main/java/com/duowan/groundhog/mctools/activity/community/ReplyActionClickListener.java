/*
 * Opens the activity's reply dialog in mode 1 for the bound reply, whereas the delete-post tap
 * uses mode 0 with no reply.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.selbezo.model.entity.community.PostReply;

class ReplyActionClickListener implements View.OnClickListener {
    final TopicDetailAdapter adapter;
    final PostReply reply;

    ReplyActionClickListener(TopicDetailAdapter adapter, PostReply reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.showReplyDialog(1, reply);
    }
}
