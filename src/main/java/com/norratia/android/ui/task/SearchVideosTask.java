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

/**
 * Runs one page of a video search and appends the results to the caller's list.
 */
public final class SearchVideosTask extends AsyncTask
{
  private List<VideoModel> videos;
  private SearchVideosListener listener;
  private String query = "";
  private NorratiaSortModel sort;
  private List<NorratiaMetadata> metadataFilters;
  /**
   * Page token to resume from, sent together with the query, the sort and the metadata filters.
   */
  private String nextPage = null;

  public SearchVideosTask(List<VideoModel> paramList, SearchVideosListener paramSearchVideosListener, String paramString1, NorratiaSortModel paramNorratiaSortModel, List<NorratiaMetadata> paramList1, String paramString2) {
    this.videos = paramList;
    this.listener = paramSearchVideosListener;
    this.query = paramString1;
    this.sort = paramNorratiaSortModel;
    this.metadataFilters = paramList1;
    this.nextPage = paramString2;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject) {
    return ApiRequests.searchVideos(this.query, this.sort, this.metadataFilters, this.nextPage);
  }

  @Override
  protected final void onPostExecute(Object paramObject) {
    GenericResponseModel localGenericResponseModel = (GenericResponseModel)paramObject;
    // Failure covers no response, no status, no body, or a status other than ERROR_CODE_OK; the
    // status is passed when present.
    if ((localGenericResponseModel == null) || (localGenericResponseModel.status == null) || (localGenericResponseModel.response == null) || (!localGenericResponseModel.status.equals(StatusModel.ERROR_CODE_OK)))
    {
      if ((localGenericResponseModel != null) && (localGenericResponseModel.status != null))
      {
        if (this.listener != null)
          this.listener.onFailure(localGenericResponseModel.status);
      }
      else if (this.listener != null)
        this.listener.onFailure((StatusModel)null);
    }
    else {
      String str = null;
      // A missing or empty video list leaves the next page token null, even if the server sent
      // one, so the listener then gets null.
      boolean bool = (((SearchVideosResultModel)localGenericResponseModel.response).videos != null) && (((SearchVideosResultModel)localGenericResponseModel.response).videos.size() > 0);

      if (bool)
        str = ((SearchVideosResultModel)localGenericResponseModel.response).next_page;
      // Videos are appended before the listener runs, so it sees the grown list.
      if (((SearchVideosResultModel)localGenericResponseModel.response).videos != null)
        for (VideoModel localVideoModel : ((SearchVideosResultModel)localGenericResponseModel.response).videos)
          this.videos.add(localVideoModel);
      if (this.listener != null)
        this.listener.onSuccess(str, ((SearchVideosResultModel)localGenericResponseModel.response).metadata_facets);
    }
  }
}
