/*
 * Converts the bound reply's image list into viewer items and opens the activity's image viewer
 * over them; the conversion runs on each tap, not when the listener is built.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.selbezo.app.util.AppHelper2;
import com.selbezo.model.entity.community.PostReply;

class ReplyImagesClickListener implements View.OnClickListener {
    final TopicDetailAdapter adapter;
    final PostReply reply;

    ReplyImagesClickListener(TopicDetailAdapter adapter, PostReply reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.openImageViewer(1, AppHelper2.toImageItems(reply.imageList));
    }
}
