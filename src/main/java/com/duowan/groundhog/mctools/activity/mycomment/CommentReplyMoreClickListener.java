/*
 * Opens CommentAllReplyActivity for the full reply thread of the comment at the stored group
 * position, passing the comment id and a beReplyId of -2.
 */
package com.duowan.groundhog.mctools.activity.mycomment;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.user.message.CommentAllReplyActivity;
import com.selbezo.model.entity.MyComment;

class CommentReplyMoreClickListener implements View.OnClickListener {
  final CommentExpandableAdapter adapter;
  final int position;

  CommentReplyMoreClickListener(CommentExpandableAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public void onClick(View v) {
    final MyComment currentComment = adapter.getComment(position);
    Intent intent = new Intent(adapter.activity.activity, CommentAllReplyActivity.class);
    // Extra keys are matched by exact string on the receiving side, so the "commmendId" spelling
    // cannot change on one side only.
    intent.putExtra("commmendId", currentComment.getCommentId());
    intent.putExtra("beReplyId", -2L);
    adapter.activity.startActivity(intent);
  }
}
