/*
 * Opens the mute dialog for the post's author, building it on each tap with tag names from the
 * activity and a MuteUserCallback tied to the tapped view.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.duowan.groundhog.mctools.activity.dialog.MuteDialog;
import com.selbezo.model.entity.community.Post;

class MuteUserClickListener implements View.OnClickListener {
    final TopicDetailAdapter adapter;
    final Post post;

    MuteUserClickListener(TopicDetailAdapter adapter, Post post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(final View view) {
        // If tag names are not loaded yet, the tap only calls loadTopicSafely and shows nothing.
        if (adapter.activity.tagNames == null) {
            adapter.activity.loadTopicSafely();
        } else {
            if (post.user != null) {
                // The dialog is built for each tap; its callback is bound to the tapped view.
                adapter.activity.imageLoader = new MuteDialog(adapter.activity, adapter.activity.tagNames,
                        new MuteUserCallback(this, view));
            }
            if (post.user != null) {
                // The dialog is reset to the author's user id and the post id; a post without a
                // user is ignored.
                adapter.activity.imageLoader.reset(post.user.getUserId(), post.id);
                adapter.activity.imageLoader.show();
            }
        }
    }
}
