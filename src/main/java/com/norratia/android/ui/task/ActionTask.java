package com.norratia.android.ui.task;

import android.os.AsyncTask;

import com.norratia.android.server.api.UploadBuilder;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.StatusModel;

/**
 * Calls UploadBuilder.fetchUserProfile with the first execute() argument.
 */
public final class ActionTask extends AsyncTask
{
  private ActionCallback callback;

  public ActionTask(ActionCallback paramActionCallback)
  {
    this.callback = paramActionCallback;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    // Params must arrive as a String[] with at least one element. Only the first is used.
    return UploadBuilder.fetchUserProfile(((String[])(String[])paramArrayOfObject)[0]);
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    GenericResponseModel localGenericResponseModel = (GenericResponseModel)paramObject;
    if (this.callback != null)
    {
      // only success is reported; failures are ignored
      if ((localGenericResponseModel != null) && (localGenericResponseModel.status != null) && (localGenericResponseModel.status.equals(StatusModel.ERROR_CODE_OK)))
      {
        this.callback.onViewCounted();
      }
    }
  }
}
