/*
 * Callbacks for marking a notification read: the task on success, otherwise the status, which may
 * be null.
 */
package com.norratia.android.ui.task;

import com.norratia.android.server.model.sdk.StatusModel;

public abstract interface NotificationReadListener
{
  public abstract void onSuccess(NotificationReadTask task);

  public abstract void onNotificationReadFailure(StatusModel status);
}
