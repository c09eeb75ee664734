/*
 * Runs UploadBuilder.fetchUserProfile in the background with the first string parameter. On the
 * main thread it then calls the optional ActionCallback, and only on success.
 */
package com.norratia.android.ui.task;

import android.os.AsyncTask;

import com.norratia.android.server.api.UploadBuilder;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.StatusModel;

public final class ActionTask extends AsyncTask
{
  private ActionCallback callback;

  public ActionTask(ActionCallback callback)
  {
    this.callback = callback;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    // params must arrive as a String[] whose first element is the argument; any other array type
    // fails the cast.
    return UploadBuilder.fetchUserProfile(((String[])params)[0]);
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    // A null result, a null status and a non-OK status are all dropped silently.
    GenericResponseModel responseModel = (GenericResponseModel)result;
    if (this.callback != null)
    {
      // only success is reported; failures are ignored
      if ((responseModel != null) && (responseModel.status != null) && (responseModel.status.equals(StatusModel.ERROR_CODE_OK)))
      {
        this.callback.onViewCounted();
      }
    }
  }
}
