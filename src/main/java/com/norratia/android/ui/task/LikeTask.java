/*
 * Likes or unlikes a video in the background, taking the video id from the first execute argument,
 * and reports to a listener. Unlike the other tasks here, failure carries no status, only the task
 * itself.
 */
package com.norratia.android.ui.task;

import android.os.AsyncTask;

import com.norratia.android.server.client.api.LikeApi;
import com.norratia.android.server.client.api.UnlikeApi;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.StatusModel;

public final class LikeTask extends AsyncTask
{
  private LikeListener listener;
  private LikeAction action;

  public LikeTask(LikeListener listener, LikeAction action)
  {
    this.listener = listener;
    this.action = action;
  }

  public final LikeAction getAction() {
    return this.action;
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    // params must be a String array with at least one element; the id is not checked for null or
    // empty here.
    String videoId = ((String[])params)[0];
    GenericResponseModel responseModel = null;
    switch (this.action)
    {
    case LIKE:
      responseModel = LikeApi.like(videoId);
      break;
    case UNLIKE:
      responseModel = UnlikeApi.unlike(videoId);
      break;
    default:
      break;
    }
    return responseModel;
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    GenericResponseModel responseModel = (GenericResponseModel)result;
    if (this.listener != null)
    {
      // Only a non-null OK status counts as success; every other outcome goes to onLikeFailure.
      if ((responseModel != null) && (responseModel.status != null) && (responseModel.status.equals(StatusModel.ERROR_CODE_OK)))
        this.listener.onLikeSuccess();
      else if (responseModel != null)
        this.listener.onLikeFailure(this);
      else
        this.listener.onLikeFailure(this);
    }
  }
}
