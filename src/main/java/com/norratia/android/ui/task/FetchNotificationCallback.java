/*
 * Outcome of FetchNotificationTask. On success the task itself is passed, so the caller can read
 * its NotificationModel through getNotification alongside the detail.
 */
package com.norratia.android.ui.task;

import com.norratia.android.server.model.sdk.NotificationDetailModel;
import com.norratia.android.server.model.sdk.StatusModel;

public abstract interface FetchNotificationCallback
{
  public abstract void onFailure(StatusModel status);

  public abstract void onSuccess(FetchNotificationTask task, NotificationDetailModel detail);
}
