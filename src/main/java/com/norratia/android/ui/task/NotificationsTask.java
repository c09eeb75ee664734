package com.norratia.android.ui.task;

import android.os.AsyncTask;

import com.norratia.android.server.client.api.AccountApi;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.NotificationListModel;
import com.norratia.android.server.model.sdk.NotificationModel;
import com.norratia.android.server.model.sdk.StatusModel;

import java.util.List;

/**
 * Loads one page of notifications from the given cursor and appends the results to the caller's
 * list.
 */
public final class NotificationsTask extends AsyncTask
{
  private List<NotificationModel> notifications;
  private NotificationsListener listener;
  /**
   * Cursor for the page to load, passed unchanged to fetchNotifications.
   */
  private String cursor = null;

  public NotificationsTask(List<NotificationModel> paramList, NotificationsListener paramNotificationsListener, String paramString)
  {
    this.notifications = paramList;
    this.listener = paramNotificationsListener;
    this.cursor = paramString;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject) {
    return AccountApi.fetchNotifications(this.cursor);
  }

  @Override
  protected final void onPostExecute(Object paramObject) {
    GenericResponseModel localGenericResponseModel = (GenericResponseModel)paramObject;
    // Failure covers no response, no status, no body, or a status other than ERROR_CODE_OK.
    if ((localGenericResponseModel == null) || (localGenericResponseModel.status == null) || (localGenericResponseModel.response == null) || (!localGenericResponseModel.status.equals(StatusModel.ERROR_CODE_OK)))
    {
      if ((localGenericResponseModel != null) && (localGenericResponseModel.status != null))
      {
        if (this.listener != null)
          this.listener.onNotificationsFailure(localGenericResponseModel.status);
      }
      else if (this.listener != null)
        this.listener.onNotificationsFailure((StatusModel)null);
    }
    else
    {
      String str = ((NotificationListModel)localGenericResponseModel.response).next_page;
      // Items are appended before onPageLoaded runs, so the listener sees the grown list. The next
      // cursor is passed on even when this page had no items.
      if (((NotificationListModel)localGenericResponseModel.response).notifications_list != null)
        for (NotificationModel localNotificationModel : ((NotificationListModel)localGenericResponseModel.response).notifications_list)
          this.notifications.add(localNotificationModel);
      this.listener.onPageLoaded(str);
    }
  }
}
