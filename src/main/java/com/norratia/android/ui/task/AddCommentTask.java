package com.norratia.android.ui.task;

import android.os.AsyncTask;

import com.norratia.android.server.api.ApiRequests;
import com.norratia.android.server.model.sdk.AddedCommentModel;
import com.norratia.android.server.model.sdk.CommentModel;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.StatusModel;
import com.norratia.android.server.model.sdk.UserModel;

/**
 * Posts a comment and, on success, builds the CommentModel locally instead of fetching it again.
 */
public final class AddCommentTask extends AsyncTask
{
  private AddCommentCallback callback;
  private String targetId;
  private UserModel user;
  private String text;

  public AddCommentTask(AddCommentCallback paramAddCommentCallback, String paramString1, UserModel paramUserModel, String paramString2)
  {
    this.callback = paramAddCommentCallback;
    this.targetId = paramString1;
    this.user = paramUserModel;
    this.text = paramString2;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    // Runs off the UI thread and returns the raw server response, which is null-checked in
    // onPostExecute.
    return ApiRequests.postComment(this.targetId, this.text);
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    GenericResponseModel localGenericResponseModel = (GenericResponseModel)paramObject;
    if (this.callback != null)
    {
      // Success needs a non-null status and response and an OK status. The response is then read
      // as an AddedCommentModel.
      if ((localGenericResponseModel != null) && (localGenericResponseModel.status != null) && (localGenericResponseModel.response != null) && (localGenericResponseModel.status.equals(StatusModel.ERROR_CODE_OK)))
      {
        CommentModel localCommentModel = new CommentModel();
        // Only the id comes from the server. The time, text and author are filled in on the
        // device, so user must be non-null here.
        localCommentModel.added_at = System.currentTimeMillis();
        localCommentModel.id = ((AddedCommentModel)localGenericResponseModel.response).comment_id;
        localCommentModel.text = this.text;
        localCommentModel.username = this.user.username;
        localCommentModel.user = this.user;
        this.callback.onCommentPosted(localCommentModel);
        return;
      }
      // A response without OK reports its status, which may be null. No response at all reports
      // null.
      if (localGenericResponseModel != null)
      {
        this.callback.onCommentFailed(localGenericResponseModel.status);
        return;
      }
      this.callback.onCommentFailed(null);
    }
  }
}
