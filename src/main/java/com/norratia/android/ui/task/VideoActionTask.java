/*
 * Makes one video private or public in the background by its video_id. It reports the outcome to a
 * listener with the task and, on success, the video. The visibility field is public, so a listener
 * holding the task can read which change was requested.
 */
package com.norratia.android.ui.task;

import android.os.AsyncTask;

import com.norratia.android.server.client.api.MakePrivateApi;
import com.norratia.android.server.client.api.MakePublicApi;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.StatusModel;
import com.norratia.android.server.model.sdk.VideoModel;

public final class VideoActionTask extends AsyncTask
{
  private VideoListener listener;
  public VideoVisibility visibility;
  private VideoModel video;

  public VideoActionTask(VideoListener listener, VideoVisibility visibility, VideoModel video)
  {
    this.listener = listener;
    this.visibility = visibility;
    this.video = video;
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    GenericResponseModel responseModel = null;
    // The video given at construction must be non-null, since both cases read its video_id.
    switch (this.visibility)
    {
    default:
      break;
    case PRIVATE:
      responseModel = MakePrivateApi.makePrivate(this.video.video_id);
      break;
    case PUBLIC:
      responseModel = MakePublicApi.makePublic(this.video.video_id);
    }

    return responseModel;
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    GenericResponseModel responseModel = (GenericResponseModel)result;
    if (this.listener != null)
    {
      // Failure carries no status; both failure paths call onFailure with just the task.
      if ((responseModel != null) && (responseModel.status != null) && (responseModel.status.equals(StatusModel.ERROR_CODE_OK)))
        this.listener.onSuccess(this, this.video);
      else if (responseModel != null)
        this.listener.onFailure(this);
      else
        this.listener.onFailure(this);
    }
  }
}
