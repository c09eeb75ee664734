/*
 * Failure-only callback for RequestTask, naming the request source and a status that may be null.
 */
package com.norratia.android.ui.task;

import com.norratia.android.server.common.types.UserVideosSource;
import com.norratia.android.server.model.sdk.StatusModel;

public abstract interface RequestListener
{
  public abstract void onRequestFailure(UserVideosSource source, StatusModel status);
}
