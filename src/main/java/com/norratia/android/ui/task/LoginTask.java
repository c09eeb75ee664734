package com.norratia.android.ui.task;

import android.os.AsyncTask;

import com.norratia.android.server.client.api.AccountApi;
import com.norratia.android.server.model.sdk.AuthTokenModel;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.StatusModel;

/**
 * Logs in with the credentials given to execute and reports the token model.
 */
public final class LoginTask extends AsyncTask
{
  private LoginListener listener;

  public LoginTask(LoginListener paramLoginListener)
  {
    this.listener = paramLoginListener;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject) {
    // Expects a String array of two elements; index 0 is passed first and index 1 second to
    // AccountApi.login.
    String[] arrayOfString = (String[])paramArrayOfObject;
    return AccountApi.login(arrayOfString[0], arrayOfString[1]);
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    GenericResponseModel localGenericResponseModel = (GenericResponseModel)paramObject;
    if (this.listener != null)
    {
      if (localGenericResponseModel != null)
      {
        // Success also needs a user in the token model. An OK status without one is reported as
        // failure and carries that status.
        if ((localGenericResponseModel.response != null) && (((AuthTokenModel)localGenericResponseModel.response).user != null) && (localGenericResponseModel.status != null) && (localGenericResponseModel.status.equals(StatusModel.ERROR_CODE_OK)))
          this.listener.onSuccess((AuthTokenModel)localGenericResponseModel.response);
        else
          this.listener.onFailure(localGenericResponseModel.status);
      }
      else
        this.listener.onFailure((StatusModel)null);
    }
  }
}
