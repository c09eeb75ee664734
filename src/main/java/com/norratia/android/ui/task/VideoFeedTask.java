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

/**
 * Loads one page of a video feed from a game, account or user source and appends it to the
 * caller's list.
 */
public final class VideoFeedTask extends AsyncTask
{
  private FeedSource source = FeedSource.GAME;
  private FeedListener listener;
  private String userId;
  /**
   * CUSTOM means a game feed is loaded from feedInfo instead of by feed kind.
   */
  public FeedKind sort = FeedKind.RECENT;

  private FeedInfoModel feedInfo = null;
  private List<VideoModel> videos;
  private String pageToken = null;

  public VideoFeedTask(List<VideoModel> paramList, FeedListener paramFeedListener, FeedSource paramFeedSource, String paramString, FeedKind paramFeedKind, FeedInfoModel paramFeedInfoModel, String paramString1)
  {
    this.videos = paramList;
    this.listener = paramFeedListener;
    this.source = paramFeedSource;
    this.userId = paramString;
    this.sort = paramFeedKind;
    this.feedInfo = paramFeedInfoModel;
    this.pageToken = paramString1;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject) {
    GenericResponseModel<VideoFeedModel> localGenericResponseModel = null;
    switch (this.source)
    {
    case GAME:
      // A CUSTOM sort on a game feed needs feedInfo. Without it no request is sent and failure is
      // reported with a null status.
      if (this.sort != FeedKind.CUSTOM)
        localGenericResponseModel = UploadBuilder.fetchVideoList(this.sort, this.pageToken);
      else if (this.feedInfo != null)
        localGenericResponseModel = SocialApi.fetchFeedVideos(this.feedInfo.id, this.pageToken);
      break;
    case ACCOUNT:
      localGenericResponseModel = ApiRequests.fetchVideoFeed(this.sort, this.pageToken);
      break;
    case USER:
      localGenericResponseModel = ApiRequests.fetchFollowingFeed(this.userId, this.sort, this.pageToken);
      break;
    default:
      break;
    }
    return localGenericResponseModel;
  }

  @Override
  protected final void onPostExecute(Object paramObject) {
    GenericResponseModel localGenericResponseModel = (GenericResponseModel)paramObject;
    if ((localGenericResponseModel == null) || (localGenericResponseModel.status == null) || (localGenericResponseModel.response == null) || (!localGenericResponseModel.status.equals(StatusModel.ERROR_CODE_OK)))
    {
      if ((localGenericResponseModel != null) && (localGenericResponseModel.status != null))
      {
        if (this.listener != null)
          this.listener.onFailure(this, localGenericResponseModel.status);
      }
      else if (this.listener != null)
        this.listener.onFailure(this, (StatusModel)null);
    }
    else
    {
      String str = null;
      // The total is passed on as the server reported it, apart from how many videos this page
      // added.
      int i = ((VideoFeedModel)localGenericResponseModel.response).total;
      if (((VideoFeedModel)localGenericResponseModel.response).video_list != null)
      {
        // An empty or missing list leaves the next token null, so the listener gets null in that
        // case.
        if (((VideoFeedModel)localGenericResponseModel.response).video_list.size() != 0)
          str = ((VideoFeedModel)localGenericResponseModel.response).next_page;
        // Videos are appended before onSuccess, so the listener sees the grown list.
        for (VideoModel localVideoModel : ((VideoFeedModel)localGenericResponseModel.response).video_list)
          this.videos.add(localVideoModel);
      }
      if (this.listener != null)
        this.listener.onSuccess(this, str, i);
    }
  }
}
