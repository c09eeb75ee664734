/*
 * Fetches a user's videos for a given source in the background and reports to the listener only
 * when something fails. The response body is never read here.
 */
package com.norratia.android.ui.task;

import android.os.AsyncTask;

import com.norratia.android.server.api.ApiRequests;
import com.norratia.android.server.common.types.UserVideosSource;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.StatusModel;

public final class RequestTask extends AsyncTask
{
  private RequestListener listener;
  private UserVideosSource request;

  public RequestTask(RequestListener listener, UserVideosSource request)
  {
    this.listener = listener;
    this.request = request;
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    // params must be a String array whose first element is the user id. An empty id returns null,
    // which becomes a failure with a null status.
    String userId = ((String[])params)[0];
    if (userId.length() == 0)
      return null;
    return ApiRequests.fetchUserVideos(this.request, userId);
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    GenericResponseModel responseModel = (GenericResponseModel)result;
    if (this.listener != null)
    {
      if ((responseModel != null) && (responseModel.status != null) && (responseModel.status.equals(StatusModel.ERROR_CODE_OK)))
      {
        // A successful result, with or without a response body, is not reported.
      }
      else if ((responseModel != null) && (responseModel.status != null))
        this.listener.onRequestFailure(this.request, responseModel.status);
      else
        this.listener.onRequestFailure(this.request, (StatusModel)null);
    }
  }
}
