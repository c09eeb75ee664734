/*
 * Result hooks for AddCommentTask: the locally built comment on success, or the returned status,
 * possibly null, on failure.
 */
package com.norratia.android.ui.task;

import com.norratia.android.server.model.sdk.CommentModel;
import com.norratia.android.server.model.sdk.StatusModel;

public abstract interface AddCommentCallback
{
  public abstract void onCommentPosted(CommentModel comment);

  public abstract void onCommentFailed(StatusModel status);
}
