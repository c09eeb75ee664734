/*
 * Loads one page of notifications in the background starting at a cursor and appends them to a
 * list the caller owns. It then gives the listener the next page token, which can serve as a later
 * task's cursor.
 */
package com.norratia.android.ui.task;

import android.os.AsyncTask;

import com.norratia.android.server.client.api.AccountApi;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.NotificationListModel;
import com.norratia.android.server.model.sdk.NotificationModel;
import com.norratia.android.server.model.sdk.StatusModel;

import java.util.List;

public final class NotificationsTask extends AsyncTask
{
  /**
   * Caller-owned list that receives each loaded notification; onPostExecute changes it on the UI
   * thread.
   */
  private List<NotificationModel> notifications;
  private NotificationsListener listener;
  /**
   * Page cursor sent to fetchNotifications; null is passed through unchanged.
   */
  private String cursor = null;

  public NotificationsTask(List<NotificationModel> notifications, NotificationsListener listener, String cursor)
  {
    this.notifications = notifications;
    this.listener = listener;
    this.cursor = cursor;
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    return AccountApi.fetchNotifications(this.cursor);
  }

  @Override
  protected final void onPostExecute(Object result) {
    GenericResponseModel responseModel = (GenericResponseModel)result;
    if ((responseModel == null) || (responseModel.status == null) || (responseModel.response == null) || (!responseModel.status.equals(StatusModel.ERROR_CODE_OK)))
    {
      if ((responseModel != null) && (responseModel.status != null))
      {
        if (this.listener != null)
          this.listener.onNotificationsFailure(responseModel.status);
      }
      else if (this.listener != null)
        this.listener.onNotificationsFailure((StatusModel)null);
    }
    else
    {
      // The next page token is forwarded as received, even when the page held no notifications.
      String nextPage = ((NotificationListModel)responseModel.response).next_page;
      if (((NotificationListModel)responseModel.response).notifications_list != null)
        for (NotificationModel notification : ((NotificationListModel)responseModel.response).notifications_list)
          this.notifications.add(notification);
      this.listener.onPageLoaded(nextPage);
    }
  }
}
