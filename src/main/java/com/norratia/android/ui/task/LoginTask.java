/*
 * Logs in on a background thread with two string arguments and hands the resulting auth token or
 * failure status to a listener on the UI thread.
 */
package com.norratia.android.ui.task;

import android.os.AsyncTask;

import com.norratia.android.server.client.api.AccountApi;
import com.norratia.android.server.model.sdk.AuthTokenModel;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.StatusModel;

public final class LoginTask extends AsyncTask
{
  private LoginListener listener;

  public LoginTask(LoginListener listener)
  {
    this.listener = listener;
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    // params must be a String array of at least two elements, passed to AccountApi.login in order.
    String[] args = (String[])params;
    return AccountApi.login(args[0], args[1]);
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    GenericResponseModel responseModel = (GenericResponseModel)result;
    if (this.listener != null)
    {
      if (responseModel != null)
      {
        // Success also needs a user inside the token. A token without one is reported as failure
        // with the response status, even when that status is OK.
        if ((responseModel.response != null) && (((AuthTokenModel)responseModel.response).user != null) && (responseModel.status != null) && (responseModel.status.equals(StatusModel.ERROR_CODE_OK)))
          this.listener.onSuccess((AuthTokenModel)responseModel.response);
        else
          this.listener.onFailure(responseModel.status);
      }
      else
        this.listener.onFailure((StatusModel)null);
    }
  }
}
