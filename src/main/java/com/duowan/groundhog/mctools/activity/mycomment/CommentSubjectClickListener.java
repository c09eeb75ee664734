/*
 * Opens the resource a comment was written on when its title link is tapped. Type 1 subjects open
 * with resource type 0, and type 2 subjects with the comment's own sub type; both pass the object
 * id and title. Any other subject type does nothing.
 */
package com.duowan.groundhog.mctools.activity.mycomment;

import android.view.View;

import com.selbezo.app.util.AppHelper;
import com.selbezo.model.entity.MyComment;

class CommentSubjectClickListener implements View.OnClickListener {
  final CommentExpandableAdapter adapter;
  final MyComment comment;

  CommentSubjectClickListener(CommentExpandableAdapter adapter,MyComment comment) {
    this.adapter = adapter;
    this.comment = comment;
  }

  public void onClick(View v) {
    if (comment.getCommentSubjectType() == 1) {
      AppHelper.openResourceByType(adapter.activity, 0, -1, comment.getoTitle(), comment.getObjectId());
    } else if (comment.getCommentSubjectType() == 2) {
      AppHelper.openResourceByType(adapter.activity, comment.getoSubType(), -1, comment.getoTitle(), comment.getObjectId());
    }
  }
}
