/*
 * Fetches a user by username through UserRequests.fetchUser and casts the response to UserModel
 * for the FetchUserCallback. Failures carry the returned status when there is one.
 */
package com.norratia.android.ui.task;

import android.os.AsyncTask;

import com.norratia.android.server.client.api.UserRequests;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.StatusModel;
import com.norratia.android.server.model.sdk.UserModel;

public final class FetchUserTask extends AsyncTask
{
  private FetchUserCallback callback;
  private String username;

  public FetchUserTask(FetchUserCallback callback, String username)
  {
    this.callback = callback;
    this.username = username;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    Object result = null;
    // A null username skips the request, so the callback gets onFailure(null).
    if (this.username != null)
      result = UserRequests.fetchUser(this.username);
    return result;
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    GenericResponseModel responseModel = (GenericResponseModel)result;
    if (this.callback != null)
    {
      if ((responseModel != null) && (responseModel.status != null) && (responseModel.response != null) && (responseModel.status.equals(StatusModel.ERROR_CODE_OK)))
      {
        this.callback.onSuccess((UserModel)responseModel.response);
        return;
      }
      // An OK status with a null response also reports failure, carrying the OK status.
      if ((responseModel != null) && (responseModel.status != null))
      {
        this.callback.onFailure(responseModel.status);
        return;
      }
      this.callback.onFailure(null);
    }
  }
}
