/*
 * Callbacks for loading a page of notifications: the next page token, or the failure status.
 */
package com.norratia.android.ui.task;

import com.norratia.android.server.model.sdk.StatusModel;

public abstract interface NotificationsListener
{
  public abstract void onPageLoaded(String nextPage);

  public abstract void onNotificationsFailure(StatusModel status);
}
