package com.norratia.android.ui.task;

import android.os.AsyncTask;

import com.norratia.android.server.api.OAuthRefreshToken;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.StatusModel;

/**
 * Sends an OAuthRefreshToken request built from the first execute argument and reports success or
 * a status.
 */
public final class SimpleRequestTask extends AsyncTask
{
  private SimpleRequestListener listener;

  public SimpleRequestTask(SimpleRequestListener paramSimpleRequestListener)
  {
    this.listener = paramSimpleRequestListener;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject) {
    // The argument must be a String array; only its first element is used.
    return OAuthRefreshToken.request(((String[])paramArrayOfObject)[0]);
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    GenericResponseModel localGenericResponseModel = (GenericResponseModel)paramObject;
    if (this.listener != null)
    {
      // Only the status is checked, so a body is not needed for success.
      if ((localGenericResponseModel != null) && (localGenericResponseModel.status != null) && (localGenericResponseModel.status.equals(StatusModel.ERROR_CODE_OK)))
        this.listener.onSuccess();
      else if (localGenericResponseModel != null)
        this.listener.onFailure(localGenericResponseModel.status);
      else
        this.listener.onFailure((StatusModel)null);
    }
  }
}
