package com.norratia.android.ui.task;

import android.os.AsyncTask;

import com.norratia.android.server.api.ApiRequests;
import com.norratia.android.server.model.sdk.CreateProfileModel;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.StatusModel;

/**
 * Creates a profile and passes back the new user and auth token.
 */
public final class CreateProfileTask extends AsyncTask
{
  private String authToken;
  private CreateProfileCallback callback;

  public CreateProfileTask(CreateProfileCallback paramCreateProfileCallback)
  {
    this.callback = paramCreateProfileCallback;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    // Params must be a String[] of three. The third is the auth token and goes first to
    // createProfile, followed by the other two.
    String[] arrayOfString = (String[])paramArrayOfObject;
    String str1 = arrayOfString[0];
    String str2 = arrayOfString[1];
    this.authToken = arrayOfString[2];
    return ApiRequests.createProfile(this.authToken, str1, str2);
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    GenericResponseModel localGenericResponseModel = (GenericResponseModel)paramObject;
    if (this.callback != null)
    {
      // On OK the response is read as a CreateProfileModel for both user and auth_token.
      if ((localGenericResponseModel != null) && (localGenericResponseModel.status != null) && (localGenericResponseModel.status.equals(StatusModel.ERROR_CODE_OK)) && (localGenericResponseModel.response != null))
      {
        this.callback.onSuccess(((CreateProfileModel)localGenericResponseModel.response).user, ((CreateProfileModel)localGenericResponseModel.response).auth_token);
        return;
      }
      // A missing status and a missing response both report null.
      if ((localGenericResponseModel != null) && (localGenericResponseModel.status != null) && !localGenericResponseModel.status.equals(StatusModel.ERROR_CODE_OK))
      {
        this.callback.onFailure(localGenericResponseModel.status);
        return;
      }
      this.callback.onFailure(null);
    }
  }
}
