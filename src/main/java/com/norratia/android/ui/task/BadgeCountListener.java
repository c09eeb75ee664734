/*
 * Callbacks receiving either a fetched badge count or the failure status, which may be null.
 */
package com.norratia.android.ui.task;

import com.norratia.android.server.model.sdk.StatusModel;

public abstract interface BadgeCountListener
{
  public abstract void onGetBadgeCountSuccess(int count);

  public abstract void onGetBadgeCountFailure(StatusModel status);
}
