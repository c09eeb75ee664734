/*
 * Opens the action menu for one reply row by passing 1 and the tapped PostReply to the activity's
 * showReplyMenu.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.selbezo.model.entity.community.PostReply;

class ReplyActionClickListener2 implements View.OnClickListener {
    final TopicPostAdapter adapter;
    final PostReply reply;

    ReplyActionClickListener2(TopicPostAdapter adapter, PostReply reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.showReplyMenu(1, reply);
    }
}
