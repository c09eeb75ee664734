/*
 * Opens the mute dialog for the author of the bound reply, with the dialog tied to the tapped view
 * through MutePostCallback.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.duowan.groundhog.mctools.activity.dialog.MuteDialog;
import com.selbezo.model.entity.community.PostReply;

class MutePostClickListener implements View.OnClickListener {
    final TopicDetailAdapter adapter;
    final PostReply reply;

    @Override
    public void onClick(final View view) {
        // Without loaded tag names no dialog can be built, so this tap only triggers
        // loadTopicSafely, and the user has to tap again.
        if (adapter.activity.tagNames == null) {
            adapter.activity.loadTopicSafely();
        } else {
            // The dialog field is shared with MuteUserClickListener; each tap builds it with the
            // callback for its own view.
            if (reply.user != null) {
                adapter.activity.imageLoader = new MuteDialog(adapter.activity, adapter.activity.tagNames,
                        new MutePostCallback(this, view));
            }
            if (reply.user != null) {
                // The dialog targets the reply author's user id and the reply's tieId; a reply
                // with no user does nothing.
                adapter.activity.imageLoader.reset(reply.user.getUserId(), reply.tieId);
                adapter.activity.imageLoader.show();
            }
        }
    }

    MutePostClickListener(TopicDetailAdapter adapter, PostReply reply) {
        this.adapter = adapter;
        this.reply = reply;
    }
}
