/*
 * Fetches metadata filters for a video and filter type through
 * OAuthRefreshToken.fetchMetadataFilters. It passes the api_metadata_model list from the
 * VideoMetadataFilterListModel response to an optional MetadataFiltersCallback, or reports failure
 * with the returned status, possibly null.
 */
package com.norratia.android.ui.task;

import android.os.AsyncTask;

import com.norratia.android.server.api.OAuthRefreshToken;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.StatusModel;
import com.norratia.android.server.model.sdk.VideoMetadataFilterListModel;

public final class FetchMetadataFiltersTask extends AsyncTask
{
  private MetadataFiltersCallback callback;
  private String videoId;
  private String filterType;

  public FetchMetadataFiltersTask(MetadataFiltersCallback callback, String videoId, String filterType)
  {
    this.callback = callback;
    this.videoId = videoId;
    this.filterType = filterType;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    return OAuthRefreshToken.fetchMetadataFilters(this.videoId, this.filterType);
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    GenericResponseModel responseModel = (GenericResponseModel)result;
    // Success needs an OK status and a non-null response. A null list inside the response is
    // passed on as is.
    if ((responseModel != null) && (responseModel.status != null) && (responseModel.response != null) && (responseModel.status.equals(StatusModel.ERROR_CODE_OK)))
    {
      if (this.callback != null)
        this.callback.onSuccess(((VideoMetadataFilterListModel)responseModel.response).api_metadata_model);
    }
    else if ((responseModel != null) && (responseModel.status != null))
    {
      // An OK status with a null response also lands here, because its status is non-null, so the
      // failure carries the OK status. Only a null result or a null status gives onFailure(null).
      if (this.callback != null)
        this.callback.onFailure(responseModel.status);
    }
    else if (this.callback != null)
      this.callback.onFailure(null);
  }
}
