/*
 * Calls CommentApi.fetchCommentsPage with the stored comment's id and reports back the same
 * CommentModel instance when the status is OK. No data is read from the response.
 */
package com.norratia.android.ui.task;

import android.os.AsyncTask;

import com.norratia.android.server.api.CommentApi;
import com.norratia.android.server.model.sdk.CommentModel;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.StatusModel;

public final class FetchCommentTask extends AsyncTask
{
  private FetchCommentCallback callback;
  private CommentModel comment;

  public FetchCommentTask(FetchCommentCallback callback, CommentModel comment)
  {
    this.callback = callback;
    this.comment = comment;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    // comment must be non-null when the task runs, or this dereference throws.
    return CommentApi.fetchCommentsPage(this.comment.id);
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    GenericResponseModel responseModel = (GenericResponseModel)result;
    if (this.callback != null)
    {
      if ((responseModel != null) && (responseModel.status != null) && (responseModel.status.equals(StatusModel.ERROR_CODE_OK)))
      {
        this.callback.onSuccess(this.comment);
        return;
      }
      // Both failure paths call the same onFailure, so the callback cannot tell a null result from
      // a bad status.
      if (responseModel != null)
      {
        this.callback.onFailure();
        return;
      }
      this.callback.onFailure();
    }
  }
}
