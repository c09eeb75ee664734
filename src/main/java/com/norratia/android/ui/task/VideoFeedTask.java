/*
 * Loads one page of videos for a feed in the background and appends them to a caller-owned list on
 * the UI thread. The source picks the request. GAME uses the sort, or the given feed info's id
 * when the sort is CUSTOM. ACCOUNT uses the sort, and USER also passes the user id. The listener
 * receives the task, the next page token and the total count from the response.
 */
package com.norratia.android.ui.task;

import android.os.AsyncTask;

import com.norratia.android.server.api.ApiRequests;
import com.norratia.android.server.client.api.SocialApi;
import com.norratia.android.server.api.UploadBuilder;
import com.norratia.android.server.common.types.FeedKind;
import com.norratia.android.server.model.sdk.FeedInfoModel;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.StatusModel;
import com.norratia.android.server.model.sdk.VideoFeedModel;
import com.norratia.android.server.model.sdk.VideoModel;

import java.util.List;

public final class VideoFeedTask extends AsyncTask
{
  /**
   * The constructor replaces each of these initial values with its own arguments.
   */
  private FeedSource source = FeedSource.GAME;
  private FeedListener listener;
  private String userId;
  public FeedKind sort = FeedKind.RECENT;

  private FeedInfoModel feedInfo = null;
  private List<VideoModel> videos;
  private String pageToken = null;

  public VideoFeedTask(List<VideoModel> videos, FeedListener listener, FeedSource source, String userId, FeedKind sort, FeedInfoModel feedInfo, String pageToken)
  {
    this.videos = videos;
    this.listener = listener;
    this.source = source;
    this.userId = userId;
    this.sort = sort;
    this.feedInfo = feedInfo;
    this.pageToken = pageToken;
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    GenericResponseModel<VideoFeedModel> responseModel = null;
    switch (this.source)
    {
    case GAME:
      // A CUSTOM sort with no feed info sends no request and returns null, which is reported as
      // failure with a null status.
      if (this.sort != FeedKind.CUSTOM)
        responseModel = UploadBuilder.fetchVideoList(this.sort, this.pageToken);
      else if (this.feedInfo != null)
        responseModel = SocialApi.fetchFeedVideos(this.feedInfo.id, this.pageToken);
      break;
    case ACCOUNT:
      responseModel = ApiRequests.fetchVideoFeed(this.sort, this.pageToken);
      break;
    case USER:
      responseModel = ApiRequests.fetchFollowingFeed(this.userId, this.sort, this.pageToken);
      break;
    default:
      break;
    }
    return responseModel;
  }

  @Override
  protected final void onPostExecute(Object result) {
    GenericResponseModel responseModel = (GenericResponseModel)result;
    // Failure covers a null response, status or body, or a non-OK status; the status is forwarded
    // when present.
    if ((responseModel == null) || (responseModel.status == null) || (responseModel.response == null) || (!responseModel.status.equals(StatusModel.ERROR_CODE_OK)))
    {
      if ((responseModel != null) && (responseModel.status != null))
      {
        if (this.listener != null)
          this.listener.onFailure(this, responseModel.status);
      }
      else if (this.listener != null)
        this.listener.onFailure(this, (StatusModel)null);
    }
    else
    {
      String nextPage = null;
      // total is forwarded from the response even when the video list is null.
      int total = ((VideoFeedModel)responseModel.response).total;
      if (((VideoFeedModel)responseModel.response).video_list != null)
      {
        // An empty list leaves nextPage null regardless of next_page, so a null token follows an
        // empty page; a null list has the same effect.
        if (((VideoFeedModel)responseModel.response).video_list.size() != 0)
          nextPage = ((VideoFeedModel)responseModel.response).next_page;
        for (VideoModel video : ((VideoFeedModel)responseModel.response).video_list)
          this.videos.add(video);
      }
      if (this.listener != null)
        this.listener.onSuccess(this, nextPage, total);
    }
  }
}
