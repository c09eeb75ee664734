/*
 * Fetches a badge count on a background thread and reports it to a listener on the UI thread.
 * doInBackground returns the raw response of VideoInfo.fetchBadgeCount, and onPostExecute sorts it
 * into success or failure.
 */
package com.norratia.android.ui.task;

import android.os.AsyncTask;

import com.norratia.android.server.api.VideoInfo;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.GetBadgeCountResponseModel;
import com.norratia.android.server.model.sdk.StatusModel;

public final class BadgeCountTask extends AsyncTask
{
  private BadgeCountListener listener;

  public BadgeCountTask(BadgeCountListener listener)
  {
    this.listener = listener;
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    return VideoInfo.fetchBadgeCount();
  }

  @Override
  protected final void onPostExecute(Object result) {
    GenericResponseModel responseModel = (GenericResponseModel)result;
    if (this.listener != null)
    {
      if (responseModel != null)
      {
        // Success needs a non-null body and a status equal to ERROR_CODE_OK. Any other case,
        // including an OK status with no body, reports responseModel.status, which can itself be
        // null.
        if ((responseModel.response != null) && (responseModel.status != null) && (responseModel.status.equals(StatusModel.ERROR_CODE_OK)))
          this.listener.onGetBadgeCountSuccess(((GetBadgeCountResponseModel)responseModel.response).count);
        else
          this.listener.onGetBadgeCountFailure(responseModel.status);
      }
      else
        this.listener.onGetBadgeCountFailure((StatusModel)null);
    }
  }
}
