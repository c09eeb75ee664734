/*
 * Sends an OAuthRefreshToken request with one string argument in the background. It reports to the
 * listener only whether the status was OK and discards any response body.
 */
package com.norratia.android.ui.task;

import android.os.AsyncTask;

import com.norratia.android.server.api.OAuthRefreshToken;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.StatusModel;

public final class SimpleRequestTask extends AsyncTask
{
  private SimpleRequestListener listener;

  public SimpleRequestTask(SimpleRequestListener listener)
  {
    this.listener = listener;
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    // params must be a String array with at least one element; only the first is used.
    return OAuthRefreshToken.request(((String[])params)[0]);
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    GenericResponseModel responseModel = (GenericResponseModel)result;
    if (this.listener != null)
    {
      if ((responseModel != null) && (responseModel.status != null) && (responseModel.status.equals(StatusModel.ERROR_CODE_OK)))
        this.listener.onSuccess();
      else if (responseModel != null)
        this.listener.onFailure(responseModel.status);
      else
        this.listener.onFailure((StatusModel)null);
    }
  }
}
