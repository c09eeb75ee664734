package com.norratia.android.ui.task;

import android.os.AsyncTask;

import com.norratia.android.server.api.OAuthRefreshToken;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.StatusModel;
import com.norratia.android.server.model.sdk.VideoMetadataFilterListModel;

/**
 * Fetches metadata filters for a video and filter type, and passes back the filter list.
 */
public final class FetchMetadataFiltersTask extends AsyncTask
{
  private MetadataFiltersCallback callback;
  private String videoId;
  private String filterType;

  public FetchMetadataFiltersTask(MetadataFiltersCallback paramMetadataFiltersCallback, String paramString1, String paramString2)
  {
    this.callback = paramMetadataFiltersCallback;
    this.videoId = paramString1;
    this.filterType = paramString2;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    // Both values go unchanged to fetchMetadataFilters. The execute() params are ignored.
    return OAuthRefreshToken.fetchMetadataFilters(this.videoId, this.filterType);
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    GenericResponseModel localGenericResponseModel = (GenericResponseModel)paramObject;
    // On success only api_metadata_model is passed on, with no null check of its own.
    if ((localGenericResponseModel != null) && (localGenericResponseModel.status != null) && (localGenericResponseModel.response != null) && (localGenericResponseModel.status.equals(StatusModel.ERROR_CODE_OK)))
    {
      if (this.callback != null)
        this.callback.onSuccess(((VideoMetadataFilterListModel)localGenericResponseModel.response).api_metadata_model);
    }
    else if ((localGenericResponseModel != null) && (localGenericResponseModel.status != null))
    {
      // Failure with a status reports it, including OK with no response. Anything else reports
      // null.
      if (this.callback != null)
        this.callback.onFailure(localGenericResponseModel.status);
    }
    else if (this.callback != null)
      this.callback.onFailure(null);
  }
}
