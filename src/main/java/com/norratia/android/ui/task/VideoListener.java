/*
 * Callbacks for VideoActionTask: the task and its video on success, the task alone on failure.
 */
package com.norratia.android.ui.task;

import com.norratia.android.server.model.sdk.VideoModel;

public abstract interface VideoListener
{
  public abstract void onSuccess(VideoActionTask task, VideoModel video);

  public abstract void onFailure(VideoActionTask task);
}
