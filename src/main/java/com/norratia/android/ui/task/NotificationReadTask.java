/*
 * Marks one notification as read in the background using its id and reports back to a listener.
 * The notification is kept, so onSuccess, which receives the task, can fetch it with
 * getNotification.
 */
package com.norratia.android.ui.task;

import android.os.AsyncTask;

import com.norratia.android.server.client.api.SocialApi;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.NotificationModel;
import com.norratia.android.server.model.sdk.StatusModel;

public final class NotificationReadTask extends AsyncTask
{
  private NotificationReadListener listener;
  private NotificationModel notification;

  public NotificationReadTask(NotificationReadListener listener, NotificationModel notification)
  {
    this.listener = listener;
    this.notification = notification;
  }

  public final NotificationModel getNotification() {
    return this.notification; }

  @Override
  protected final Object doInBackground(Object[] params) {
    // The notification given at construction must be non-null, since its id is read here.
    return SocialApi.markNotificationRead(this.notification.id);
  }

  @Override
  protected final void onPostExecute(Object result) {
    GenericResponseModel responseModel = (GenericResponseModel)result;
    if (this.listener != null)
    {
      // Failure forwards the response status, or null when no response came back.
      if ((responseModel != null) && (responseModel.status != null) && (responseModel.status.equals(StatusModel.ERROR_CODE_OK)))
        this.listener.onSuccess(this);
      else if (responseModel != null)
        this.listener.onNotificationReadFailure(responseModel.status);
      else
        this.listener.onNotificationReadFailure((StatusModel)null);
    }
  }
}
