package com.norratia.android.ui.task;

import android.os.AsyncTask;

import com.norratia.android.server.api.CommentApi;
import com.norratia.android.server.model.sdk.CommentModel;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.StatusModel;

/**
 * Calls fetchCommentsPage with a comment's id and, on success, passes back that same comment.
 */
public final class FetchCommentTask extends AsyncTask
{
  private FetchCommentCallback callback;
  private CommentModel comment;

  public FetchCommentTask(FetchCommentCallback paramFetchCommentCallback, CommentModel paramCommentModel)
  {
    this.callback = paramFetchCommentCallback;
    this.comment = paramCommentModel;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    // comment must be non-null. Only its id is sent.
    return CommentApi.fetchCommentsPage(this.comment.id);
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    GenericResponseModel localGenericResponseModel = (GenericResponseModel)paramObject;
    if (this.callback != null)
    {
      // The response body is never read. An OK status alone counts as success.
      if ((localGenericResponseModel != null) && (localGenericResponseModel.status != null) && (localGenericResponseModel.status.equals(StatusModel.ERROR_CODE_OK)))
      {
        this.callback.onSuccess(this.comment);
        return;
      }
      // Both failure paths call onFailure with no status.
      if (localGenericResponseModel != null)
      {
        this.callback.onFailure();
        return;
      }
      this.callback.onFailure();
    }
  }
}
