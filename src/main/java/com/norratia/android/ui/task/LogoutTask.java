/*
 * Runs ApiRequests.fetchConfig in the background and tells the LogoutCallback only when the
 * request fails.
 */
package com.norratia.android.ui.task;

import android.os.AsyncTask;

import com.norratia.android.server.api.ApiRequests;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.StatusModel;

public final class LogoutTask extends AsyncTask
{
  private LogoutCallback callback;

  public LogoutTask(LogoutCallback callback)
  {
    this.callback = callback;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    return ApiRequests.fetchConfig();
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    GenericResponseModel responseModel = (GenericResponseModel)result;
    if (this.callback != null)
    {
      // A response with a null status counts as failure and passes null on, the same as a missing
      // response.
      if (responseModel != null)
      {
        // only failures are reported; success needs no callback
        if ((responseModel.status == null) || (!responseModel.status.equals(StatusModel.ERROR_CODE_OK)))
          this.callback.onFailure(responseModel.status);
      }
      else
        this.callback.onFailure(null);
    }
  }
}
