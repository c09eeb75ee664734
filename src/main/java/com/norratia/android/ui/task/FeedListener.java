/*
 * Callbacks for a video feed page. Each receives the issuing task, plus the next page token and
 * total on success or the status on failure.
 */
package com.norratia.android.ui.task;

import com.norratia.android.server.model.sdk.StatusModel;

public abstract interface FeedListener
{
  public abstract void onSuccess(VideoFeedTask task, String nextPage, int total);

  public abstract void onFailure(VideoFeedTask task, StatusModel status);
}
