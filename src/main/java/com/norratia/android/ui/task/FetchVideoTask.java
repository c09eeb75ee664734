/*
 * Calls OAuthRequestBuilder.fetchVideo for the stored video's id and reports back the same
 * VideoModel instance. Only the response status is checked; the body is never read.
 */
package com.norratia.android.ui.task;

import android.os.AsyncTask;

import com.norratia.android.server.api.OAuthRequestBuilder;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.StatusModel;
import com.norratia.android.server.model.sdk.VideoModel;

public final class FetchVideoTask extends AsyncTask
{
  private FetchVideoCallback callback;
  private VideoModel video;

  public FetchVideoTask(FetchVideoCallback callback, VideoModel video)
  {
    this.callback = callback;
    this.video = video;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    // video must be non-null with video_id set when the task runs, or this dereference throws.
    return OAuthRequestBuilder.fetchVideo(this.video.video_id);
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    GenericResponseModel responseModel = (GenericResponseModel)result;
    if (this.callback != null)
    {
      if ((responseModel != null) && (responseModel.status != null) && (responseModel.status.equals(StatusModel.ERROR_CODE_OK)))
      {
        this.callback.onSuccess(this.video);
        return;
      }
      // Any non-null result that is not OK passes its status on, which may be null.
      if (responseModel != null)
      {
        this.callback.onFailure(this.video, responseModel.status);
        return;
      }
      this.callback.onFailure(this.video, null);
    }
  }
}
