/*
 * Opens the full-size image viewer for a quoted comment when its thumbnail is tapped. It converts
 * the reply's imageList with AppHelper2.toImageItems and passes 1 as the first argument.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.selbezo.app.util.AppHelper2;
import com.selbezo.model.entity.community.PostReply;

class CommentImagesClickListener implements View.OnClickListener {
    final TopicPostAdapter adapter;
    final PostReply reply;

    CommentImagesClickListener(TopicPostAdapter adapter, PostReply reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.showBigImages(1, AppHelper2.toImageItems(reply.imageList));
    }
}
