/*
 * Opens CommentAllReplyActivity for the comment at the stored list position, so that comment's
 * full reply list can be shown.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.content.Intent;
import android.view.View;

import com.selbezo.model.entity.CommentResource;

class ReplyListClickListener implements View.OnClickListener {
    final CommentListAdapter adapter;
    final int position;

    ReplyListClickListener(CommentListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        // The position is fixed when the listener is built, but the comment is looked up only at
        // click time, so whatever the adapter holds at that position then is what opens.
        CommentResource commentResource = this.adapter.getCommentResource(this.position);
        Intent intent = new Intent(this.adapter.fragment.activity, CommentAllReplyActivity.class);
        intent.putExtra("commmendId", commentResource.getCommentId());
        // -2L goes in beReplyId, the same value the report menu sends when reporting a whole
        // comment.
        intent.putExtra("beReplyId", -2L);
        this.adapter.fragment.startActivity(intent);
    }
}
