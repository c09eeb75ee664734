/*
 * Fetches one notification's detail through NotificationRequests by id. The task can be built from
 * a full NotificationModel or from a bare id, which is wrapped in a fresh model. The callback gets
 * the task back on success, so getNotification pairs the original model with the
 * NotificationDetailModel from the response.
 */
package com.norratia.android.ui.task;

import android.os.AsyncTask;

import com.norratia.android.server.client.api.NotificationRequests;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.NotificationDetailModel;
import com.norratia.android.server.model.sdk.NotificationModel;
import com.norratia.android.server.model.sdk.StatusModel;

public final class FetchNotificationTask extends AsyncTask
{
  /**
   * Holds the model given to the constructor, or the one built from an id; getNotification returns
   * it.
   */
  private NotificationModel notification = null;
  private FetchNotificationCallback callback;

  public FetchNotificationTask(FetchNotificationCallback callback, NotificationModel notification)
  {
    this.callback = callback;
    this.notification = notification;
  }

  public FetchNotificationTask(FetchNotificationCallback callback, String notificationId)
  {
    this.callback = callback;
    // Only id is set on the new model; every other field keeps its default.
    this.notification = new NotificationModel();
    this.notification.id = notificationId;
  }

  public final NotificationModel getNotification()
  {
    return this.notification;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    Object result = null;
    // With a null model or id, no request is made. The null result then reaches onPostExecute as
    // onFailure(null).
    if ((this.notification != null) && (this.notification.id != null))
      result = NotificationRequests.fetchNotification(this.notification.id);
    return result;
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    GenericResponseModel responseModel = (GenericResponseModel)result;
    if ((responseModel != null) && (responseModel.status != null) && (responseModel.response != null) && (responseModel.status.equals(StatusModel.ERROR_CODE_OK)))
    {
      if (this.callback != null)
        this.callback.onSuccess(this, (NotificationDetailModel)responseModel.response);
    }
    else if ((responseModel != null) && (responseModel.status != null))
    {
      // This includes an OK status with a null response, reported as failure with that OK status.
      if (this.callback != null)
        this.callback.onFailure(responseModel.status);
    }
    else if (this.callback != null)
      this.callback.onFailure(null);
  }
}
