/*
 * Starts a server check of a row's comment when its delete button is clicked.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.view.View;

import com.selbezo.app.api.ApiClient;

class CommentDeleteClickListener implements View.OnClickListener {
    final MessageListAdapter adapter;
    final ReplyItem message;
    final int position;

    CommentDeleteClickListener(MessageListAdapter adapter, ReplyItem message,int position) {
        this.adapter = adapter;
        this.message = message;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        // The comment is identified by its context object id and object id;
        // CommentDeleteCheckCallback reads this listener's message and position when the answer
        // arrives.
        ApiClient.api().checkComment(
                message.contextObjectId, message.objectId, new CommentDeleteCheckCallback(this));
    }
}
