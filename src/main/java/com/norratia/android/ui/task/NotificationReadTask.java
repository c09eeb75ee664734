package com.norratia.android.ui.task;

import android.os.AsyncTask;

import com.norratia.android.server.client.api.SocialApi;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.NotificationModel;
import com.norratia.android.server.model.sdk.StatusModel;

/**
 * Marks one notification as read in the background and passes itself on success, so the
 * notification can be fetched.
 */
public final class NotificationReadTask extends AsyncTask
{
  private NotificationReadListener listener;
  private NotificationModel notification;

  public NotificationReadTask(NotificationReadListener paramNotificationReadListener, NotificationModel paramNotificationModel)
  {
    this.listener = paramNotificationReadListener;
    this.notification = paramNotificationModel;
  }

  public final NotificationModel getNotification() {
    return this.notification; }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject) {
    // The notification must be non-null, because its id is read here on the worker thread.
    return SocialApi.markNotificationRead(this.notification.id);
  }

  @Override
  protected final void onPostExecute(Object paramObject) {
    GenericResponseModel localGenericResponseModel = (GenericResponseModel)paramObject;
    if (this.listener != null)
    {
      // Success needs status ERROR_CODE_OK; a response body is not required.
      if ((localGenericResponseModel != null) && (localGenericResponseModel.status != null) && (localGenericResponseModel.status.equals(StatusModel.ERROR_CODE_OK)))
        this.listener.onSuccess(this);
      else if (localGenericResponseModel != null)
        this.listener.onNotificationReadFailure(localGenericResponseModel.status);
      else
        this.listener.onNotificationReadFailure((StatusModel)null);
    }
  }
}
