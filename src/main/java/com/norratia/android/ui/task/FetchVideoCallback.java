/*
 * Outcome of FetchVideoTask. Both methods get the requested VideoModel back, and failure adds a
 * status that may be null.
 */
package com.norratia.android.ui.task;

import com.norratia.android.server.model.sdk.StatusModel;
import com.norratia.android.server.model.sdk.VideoModel;

public abstract interface FetchVideoCallback
{
  public abstract void onSuccess(VideoModel video);

  public abstract void onFailure(VideoModel video, StatusModel status);
}
