/*
 * Opens the full reply list for one comment. It looks the comment up by position in the adapter
 * and passes its id, its beCmtId and a fixed -2L beReplyId.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.user.message.CommentAllReplyActivity;
import com.selbezo.model.entity.CommentResource;

class ViewAllRepliesClickListener implements View.OnClickListener {
    final CommentListAdapter owner;
    final int position;

    ViewAllRepliesClickListener(CommentListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The lookup happens on click, not when the listener is built, so it returns whatever
        // comment the adapter holds at that position at tap time.
        CommentResource resource = owner.getResource(position);
        Intent intent = new Intent(owner.owner.context, CommentAllReplyActivity.class);
        intent.putExtra("commmendId", resource.getCommentId());
        intent.putExtra("beCmtId", resource.beCmtId);
        intent.putExtra("beReplyId", -2L);
        owner.owner.startActivity(intent);
    }
}
