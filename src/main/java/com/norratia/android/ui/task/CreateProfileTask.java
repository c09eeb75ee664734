/*
 * Creates a profile in the background through ApiRequests.createProfile, using a name, an email
 * and an auth token. On the main thread it hands the resulting user and token to a
 * CreateProfileCallback, or reports failure with the server status when there is one.
 */
package com.norratia.android.ui.task;

import android.os.AsyncTask;

import com.norratia.android.server.api.ApiRequests;
import com.norratia.android.server.model.sdk.CreateProfileModel;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.StatusModel;

public final class CreateProfileTask extends AsyncTask
{
  private String authToken;
  private CreateProfileCallback callback;

  public CreateProfileTask(CreateProfileCallback callback)
  {
    this.callback = callback;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    // params must be a String[] of name, email and auth token, in that order.
    String[] args = (String[])params;
    String name = args[0];
    String email = args[1];
    // The incoming token is stored in a field, but onPostExecute reports the token from the
    // response instead.
    this.authToken = args[2];
    return ApiRequests.createProfile(this.authToken, name, email);
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    GenericResponseModel responseModel = (GenericResponseModel)result;
    if (this.callback != null)
    {
      // On success both the user and auth_token come from the CreateProfileModel response.
      if ((responseModel != null) && (responseModel.status != null) && (responseModel.status.equals(StatusModel.ERROR_CODE_OK)) && (responseModel.response != null))
      {
        this.callback.onSuccess(((CreateProfileModel)responseModel.response).user, ((CreateProfileModel)responseModel.response).auth_token);
        return;
      }
      // Only a non-OK status is forwarded. An OK status with a null response, a null status or a
      // null result all fall through to onFailure(null).
      if ((responseModel != null) && (responseModel.status != null) && !responseModel.status.equals(StatusModel.ERROR_CODE_OK))
      {
        this.callback.onFailure(responseModel.status);
        return;
      }
      this.callback.onFailure(null);
    }
  }
}
