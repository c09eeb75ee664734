package com.norratia.android.ui.task;

import android.os.AsyncTask;

import com.norratia.android.server.client.api.LikeApi;
import com.norratia.android.server.client.api.UnlikeApi;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.StatusModel;

/**
 * Likes or unlikes one item in the background; the item id is the first execute argument.
 */
public final class LikeTask extends AsyncTask
{
  private LikeListener listener;
  private LikeAction action;

  public LikeTask(LikeListener paramLikeListener, LikeAction paramLikeAction)
  {
    this.listener = paramLikeListener;
    this.action = paramLikeAction;
  }

  public final LikeAction getAction() {
    return this.action;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject) {
    // Callers must pass a String array with the id at index 0, or the cast fails.
    String str = ((String[])paramArrayOfObject)[0];
    GenericResponseModel localGenericResponseModel = null;
    switch (this.action)
    {
    case LIKE:
      localGenericResponseModel = LikeApi.like(str);
      break;
    case UNLIKE:
      localGenericResponseModel = UnlikeApi.unlike(str);
      break;
    default:
      break;
    }
    return localGenericResponseModel;
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    GenericResponseModel localGenericResponseModel = (GenericResponseModel)paramObject;
    if (this.listener != null)
    {
      // Failure hands the listener only this task, with no status; the listener can read getAction
      // to see which request failed.
      if ((localGenericResponseModel != null) && (localGenericResponseModel.status != null) && (localGenericResponseModel.status.equals(StatusModel.ERROR_CODE_OK)))
        this.listener.onLikeSuccess();
      else if (localGenericResponseModel != null)
        this.listener.onLikeFailure(this);
      else
        this.listener.onLikeFailure(this);
    }
  }
}
