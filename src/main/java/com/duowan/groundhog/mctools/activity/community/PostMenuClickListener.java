package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.duowan.groundhog.mctools.activity.dialog.MuteDialog;
import com.selbezo.model.entity.community.Post;

class PostMenuClickListener implements View.OnClickListener{
    final TopicPostAdapter outerAdapter;
    final Post post;
    PostMenuClickListener(TopicPostAdapter outerAdapter, Post post){
        this.outerAdapter=outerAdapter;
        this.post=post;
    }

    @Override
    public void onClick(View v) {
        // Without menuItems this tap only loads settings and shows nothing.
        if (outerAdapter.activity.menuItems != null) {
            // The dialog is built for each tap with the tapped view, then reset to the tapped post's
            // user and id. A post with no user shows nothing.
            if (post.user != null) {
                outerAdapter.activity.muteDialog = new MuteDialog(outerAdapter.activity, outerAdapter.activity.menuItems,new PostMuteCallback(this,v));
            }
            if (post.user != null) {
                outerAdapter.activity.muteDialog.reset(post.user.getUserId(),post.id);
                outerAdapter.activity.muteDialog.show();
            }
        } else {
            outerAdapter.activity.loadTopicId();
        }
    }
}
