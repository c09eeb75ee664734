package com.norratia.android.ui.task;

import android.os.AsyncTask;

import com.norratia.android.server.client.api.MakePrivateApi;
import com.norratia.android.server.client.api.MakePublicApi;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.StatusModel;
import com.norratia.android.server.model.sdk.VideoModel;

/**
 * Makes one video private or public in the background and reports the result along with the video.
 */
public final class VideoActionTask extends AsyncTask
{
  private VideoListener listener;
  /**
   * Public so a listener can read which change this task requested.
   */
  public VideoVisibility visibility;
  private VideoModel video;

  public VideoActionTask(VideoListener paramVideoListener, VideoVisibility paramVideoVisibility, VideoModel paramVideoModel)
  {
    this.listener = paramVideoListener;
    this.visibility = paramVideoVisibility;
    this.video = paramVideoModel;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject) {
    GenericResponseModel localGenericResponseModel = null;
    switch (this.visibility)
    {
    default:
      break;
    case PRIVATE:
      // The video must be non-null, because its video_id is read here on the worker thread.
      localGenericResponseModel = MakePrivateApi.makePrivate(this.video.video_id);
      break;
    case PUBLIC:
      localGenericResponseModel = MakePublicApi.makePublic(this.video.video_id);
    }

    return localGenericResponseModel;
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    GenericResponseModel localGenericResponseModel = (GenericResponseModel)paramObject;
    if (this.listener != null)
    {
      // Failure passes only the task, with no status. Success passes the same video object that
      // was given to the constructor.
      if ((localGenericResponseModel != null) && (localGenericResponseModel.status != null) && (localGenericResponseModel.status.equals(StatusModel.ERROR_CODE_OK)))
        this.listener.onSuccess(this, this.video);
      else if (localGenericResponseModel != null)
        this.listener.onFailure(this);
      else
        this.listener.onFailure(this);
    }
  }
}
