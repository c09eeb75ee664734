/*
 * Runs one page of a video search in the background with a query, sort, metadata filters and page
 * token. On the UI thread it appends the videos found to a caller-owned list. The listener gets a
 * next page token and the facets from the response; the token is null after any page that returns
 * no videos.
 */
package com.norratia.android.ui.task;

import android.os.AsyncTask;

import com.norratia.android.NorratiaMetadata;
import com.norratia.android.NorratiaSortModel;
import com.norratia.android.server.api.ApiRequests;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.SearchVideosResultModel;
import com.norratia.android.server.model.sdk.StatusModel;
import com.norratia.android.server.model.sdk.VideoModel;

import java.util.List;

public final class SearchVideosTask extends AsyncTask
{
  /**
   * Caller-owned list that onPostExecute appends results to; the task never clears it.
   */
  private List<VideoModel> videos;
  private SearchVideosListener listener;
  private String query = "";
  private NorratiaSortModel sort;
  private List<NorratiaMetadata> metadataFilters;
  /**
   * Page token sent with the search request exactly as given to the constructor.
   */
  private String nextPage = null;

  public SearchVideosTask(List<VideoModel> videos, SearchVideosListener listener, String query, NorratiaSortModel sort, List<NorratiaMetadata> metadataFilters, String nextPageToken) {
    this.videos = videos;
    this.listener = listener;
    this.query = query;
    this.sort = sort;
    this.metadataFilters = metadataFilters;
    this.nextPage = nextPageToken;
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    return ApiRequests.searchVideos(this.query, this.sort, this.metadataFilters, this.nextPage);
  }

  @Override
  protected final void onPostExecute(Object result) {
    GenericResponseModel responseModel = (GenericResponseModel)result;
    if ((responseModel == null) || (responseModel.status == null) || (responseModel.response == null) || (!responseModel.status.equals(StatusModel.ERROR_CODE_OK)))
    {
      if ((responseModel != null) && (responseModel.status != null))
      {
        if (this.listener != null)
          this.listener.onFailure(responseModel.status);
      }
      else if (this.listener != null)
        this.listener.onFailure((StatusModel)null);
    }
    else {
      String nextPageToken = null;
      // A null or empty video list forces the next page token to null even when the response
      // supplied one. For example, zero videos with next_page set still yields null.
      boolean hasVideos = (((SearchVideosResultModel)responseModel.response).videos != null) && (((SearchVideosResultModel)responseModel.response).videos.size() > 0);

      if (hasVideos)
        nextPageToken = ((SearchVideosResultModel)responseModel.response).next_page;
      if (((SearchVideosResultModel)responseModel.response).videos != null)
        for (VideoModel video : ((SearchVideosResultModel)responseModel.response).videos)
          this.videos.add(video);
      // Facets are passed on exactly as the response holds them, which can be null.
      if (this.listener != null)
        this.listener.onSuccess(nextPageToken, ((SearchVideosResultModel)responseModel.response).metadata_facets);
    }
  }
}
