package com.norratia.android.ui.task;

import android.os.AsyncTask;

import com.norratia.android.server.api.ApiRequests;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.StatusModel;

/**
 * Calls ApiRequests.fetchConfig in the background.
 */
public final class LogoutTask extends AsyncTask
{
  private LogoutCallback callback;

  public LogoutTask(LogoutCallback paramLogoutCallback)
  {
    this.callback = paramLogoutCallback;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return ApiRequests.fetchConfig();
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    GenericResponseModel localGenericResponseModel = (GenericResponseModel)paramObject;
    if (this.callback != null)
    {
      // A missing response and a missing status both reach onFailure as null.
      if (localGenericResponseModel != null)
      {
        // only failures are reported; success needs no callback
        if ((localGenericResponseModel.status == null) || (!localGenericResponseModel.status.equals(StatusModel.ERROR_CODE_OK)))
          this.callback.onFailure(localGenericResponseModel.status);
      }
      else
        this.callback.onFailure(null);
    }
  }
}
