package com.norratia.android.ui.task;

import android.os.AsyncTask;

import com.norratia.android.server.client.api.NotificationRequests;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.NotificationDetailModel;
import com.norratia.android.server.model.sdk.NotificationModel;
import com.norratia.android.server.model.sdk.StatusModel;

/**
 * Loads a notification's details by id. It can start from a full model or from just an id.
 */
public final class FetchNotificationTask extends AsyncTask
{
  private NotificationModel notification = null;
  private FetchNotificationCallback callback;

  public FetchNotificationTask(FetchNotificationCallback paramFetchNotificationCallback, NotificationModel paramNotificationModel)
  {
    this.callback = paramFetchNotificationCallback;
    this.notification = paramNotificationModel;
  }

  /**
   * Builds a bare model holding only the id, so getNotification still returns a model.
   */
  public FetchNotificationTask(FetchNotificationCallback paramFetchNotificationCallback, String paramString)
  {
    this.callback = paramFetchNotificationCallback;
    this.notification = new NotificationModel();
    this.notification.id = paramString;
  }

  public final NotificationModel getNotification()
  {
    return this.notification;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    Object localObject = null;
    // Without a model or id no request is made, and the null result ends in onFailure(null).
    if ((this.notification != null) && (this.notification.id != null))
      localObject = NotificationRequests.fetchNotification(this.notification.id);
    return localObject;
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    GenericResponseModel localGenericResponseModel = (GenericResponseModel)paramObject;
    // Success needs a status, a response and OK. The task itself is passed so the caller can read
    // getNotification.
    if ((localGenericResponseModel != null) && (localGenericResponseModel.status != null) && (localGenericResponseModel.response != null) && (localGenericResponseModel.status.equals(StatusModel.ERROR_CODE_OK)))
    {
      if (this.callback != null)
        this.callback.onSuccess(this, (NotificationDetailModel)localGenericResponseModel.response);
    }
    else if ((localGenericResponseModel != null) && (localGenericResponseModel.status != null))
    {
      // A response that has a status reports it. Anything else reports null.
      if (this.callback != null)
        this.callback.onFailure(localGenericResponseModel.status);
    }
    else if (this.callback != null)
      this.callback.onFailure(null);
  }
}
