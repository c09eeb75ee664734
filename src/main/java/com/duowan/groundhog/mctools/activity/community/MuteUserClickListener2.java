/*
 * Click handler for the mute button on a reply row. When the activity already has menuItems, it
 * builds a MuteDialog for the reply's author, resets it with the user id and the reply's tieId,
 * and shows it. Without menuItems it calls loadTopicId instead, and a reply with no user opens
 * nothing.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.duowan.groundhog.mctools.activity.dialog.MuteDialog;
import com.selbezo.model.entity.community.PostReply;

class MuteUserClickListener2 implements View.OnClickListener {
    final TopicPostAdapter adapter;
    final PostReply reply;

    MuteUserClickListener2(TopicPostAdapter adapter, PostReply reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        if (adapter.activity.menuItems != null) {
            // The dialog is created for each tap, with the callback for the tapped view.
            if (reply.user != null) {
                adapter.activity.muteDialog = new MuteDialog(adapter.activity, adapter.activity.menuItems, new UserMuteCallback(this, v));
            }
            if (reply.user != null) {
                adapter.activity.muteDialog.reset(reply.user.getUserId(), reply.tieId);
                adapter.activity.muteDialog.show();
            }
        } else {
            adapter.activity.loadTopicId();
        }
    }
}
