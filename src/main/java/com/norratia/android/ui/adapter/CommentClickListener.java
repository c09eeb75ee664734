/*
 * Click handler for one comment row. Each click starts a new FetchCommentTask with the adapter's
 * actionListener and the comment captured when the row was bound.
 */
package com.norratia.android.ui.adapter;

import android.view.View;

import com.norratia.android.server.model.sdk.CommentModel;
import com.norratia.android.ui.task.FetchCommentTask;

final class CommentClickListener implements View.OnClickListener {
  private CommentModel comment;
  private CommentListAdapter owner;
  
  CommentClickListener(CommentListAdapter owner, CommentModel comment) {
    this.owner = owner;
    this.comment = comment;
  }
  
  @Override
  public final void onClick(View view) {
    new FetchCommentTask(owner.actionListener, this.comment).execute(new Void[0]);
  }
}
