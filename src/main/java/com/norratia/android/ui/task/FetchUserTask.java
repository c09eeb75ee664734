package com.norratia.android.ui.task;

import android.os.AsyncTask;

import com.norratia.android.server.client.api.UserRequests;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.StatusModel;
import com.norratia.android.server.model.sdk.UserModel;

/**
 * Fetches one user by username and hands back the UserModel.
 */
public final class FetchUserTask extends AsyncTask
{
  private FetchUserCallback callback;
  private String username;

  public FetchUserTask(FetchUserCallback paramFetchUserCallback, String paramString)
  {
    this.callback = paramFetchUserCallback;
    this.username = paramString;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    Object localObject = null;
    // A null username skips the request, which then ends in onFailure(null).
    if (this.username != null)
      localObject = UserRequests.fetchUser(this.username);
    return localObject;
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    GenericResponseModel localGenericResponseModel = (GenericResponseModel)paramObject;
    if (this.callback != null)
    {
      // Success needs a status, a response and OK before the response is read as a UserModel.
      if ((localGenericResponseModel != null) && (localGenericResponseModel.status != null) && (localGenericResponseModel.response != null) && (localGenericResponseModel.status.equals(StatusModel.ERROR_CODE_OK)))
      {
        this.callback.onSuccess((UserModel)localGenericResponseModel.response);
        return;
      }
      // Any response with a status lands here, even OK with no response, and that status goes to
      // onFailure.
      if ((localGenericResponseModel != null) && (localGenericResponseModel.status != null))
      {
        this.callback.onFailure(localGenericResponseModel.status);
        return;
      }
      this.callback.onFailure(null);
    }
  }
}
