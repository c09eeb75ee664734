/*
 * When a row's reply button is clicked, asks the server to check that row's comment, identified by
 * its context object id and object id. ForumPostCheckCallback then opens the topic or reports the
 * deletion.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.view.View;

import com.selbezo.app.api.ApiClient;

class ForumPostClickListener implements View.OnClickListener {
    final MessageListAdapter adapter;
    final ReplyItem message;
    final int position;

    ForumPostClickListener(MessageListAdapter adapter, ReplyItem message,int position) {
        this.adapter = adapter;
        this.message = message;
        this.position=position;
    }


    @Override
    public void onClick(View v) {
        ApiClient.api().checkComment(
                message.contextObjectId, message.objectId,
                new ForumPostCheckCallback(this));
    }

}
