package com.norratia.android.ui.task;

import android.os.AsyncTask;

import com.norratia.android.server.api.VideoInfo;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.GetBadgeCountResponseModel;
import com.norratia.android.server.model.sdk.StatusModel;

/**
 * Fetches the badge count in the background and passes the count to the listener.
 */
public final class BadgeCountTask extends AsyncTask
{
  private BadgeCountListener listener;

  public BadgeCountTask(BadgeCountListener paramBadgeCountListener)
  {
    this.listener = paramBadgeCountListener;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject) {
    return VideoInfo.fetchBadgeCount();
  }

  @Override
  protected final void onPostExecute(Object paramObject) {
    GenericResponseModel localGenericResponseModel = (GenericResponseModel)paramObject;
    if (this.listener != null)
    {
      if (localGenericResponseModel != null)
      {
        // A response body is also required. An OK status with no body is reported as failure and
        // carries that OK status.
        if ((localGenericResponseModel.response != null) && (localGenericResponseModel.status != null) && (localGenericResponseModel.status.equals(StatusModel.ERROR_CODE_OK)))
          this.listener.onGetBadgeCountSuccess(((GetBadgeCountResponseModel)localGenericResponseModel.response).count);
        else
          this.listener.onGetBadgeCountFailure(localGenericResponseModel.status);
      }
      else
        this.listener.onGetBadgeCountFailure((StatusModel)null);
    }
  }
}
