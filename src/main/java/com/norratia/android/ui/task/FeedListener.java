package com.norratia.android.ui.task;

import com.norratia.android.server.model.sdk.StatusModel;

/**
 * Callbacks for VideoFeedTask; onSuccess gets the next page token or null, plus the reported
 * total.
 */
public abstract interface FeedListener
{
  public abstract void onSuccess(VideoFeedTask paramVideoFeedTask, String paramString, int paramInt);

  public abstract void onFailure(VideoFeedTask paramVideoFeedTask, StatusModel paramStatusModel);
}
