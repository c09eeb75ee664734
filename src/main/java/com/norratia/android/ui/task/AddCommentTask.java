/*
 * Posts a comment text to a target through ApiRequests.postComment in the background. On the main
 * thread it either builds a local CommentModel from the returned comment id plus the stored user
 * and text, or reports failure with whatever status came back. Without a callback the result is
 * discarded.
 */
package com.norratia.android.ui.task;

import android.os.AsyncTask;

import com.norratia.android.server.api.ApiRequests;
import com.norratia.android.server.model.sdk.AddedCommentModel;
import com.norratia.android.server.model.sdk.CommentModel;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.StatusModel;
import com.norratia.android.server.model.sdk.UserModel;

public final class AddCommentTask extends AsyncTask
{
  private AddCommentCallback callback;
  private String targetId;
  private UserModel user;
  private String text;

  public AddCommentTask(AddCommentCallback callback, String targetId, UserModel user, String text)
  {
    this.callback = callback;
    this.targetId = targetId;
    this.user = user;
    this.text = text;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    return ApiRequests.postComment(this.targetId, this.text);
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    GenericResponseModel responseModel = (GenericResponseModel)result;
    if (this.callback != null)
    {
      // Success needs an OK status and a non-null response, which is cast to AddedCommentModel to
      // read its comment id.
      if ((responseModel != null) && (responseModel.status != null) && (responseModel.response != null) && (responseModel.status.equals(StatusModel.ERROR_CODE_OK)))
      {
        CommentModel comment = new CommentModel();
        // The timestamp is the device clock in milliseconds when the result arrives, not a server
        // value.
        comment.added_at = System.currentTimeMillis();
        comment.id = ((AddedCommentModel)responseModel.response).comment_id;
        comment.text = this.text;
        // user must be non-null here, or this line throws NullPointerException.
        comment.username = this.user.username;
        comment.user = this.user;
        this.callback.onCommentPosted(comment);
        return;
      }
      // Any non-null response that failed the test reports its own status, which may be null. This
      // includes an OK status with no payload.
      if (responseModel != null)
      {
        this.callback.onCommentFailed(responseModel.status);
        return;
      }
      // A null result gives onCommentFailed(null).
      this.callback.onCommentFailed(null);
    }
  }
}
