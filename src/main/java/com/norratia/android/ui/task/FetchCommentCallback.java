package com.norratia.android.ui.task;

import com.norratia.android.server.model.sdk.CommentModel;

/**
 * onSuccess receives the comment the task was built with, not server data.
 */
public abstract interface FetchCommentCallback
{
  public abstract void onFailure();

  public abstract void onSuccess(CommentModel comment);
}
