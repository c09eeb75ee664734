/*
 * Sends a follow or unfollow request for one user in the background and reports the outcome on the
 * UI thread. The action and user are fixed at construction and exposed through getters. The
 * listener receives the task itself, so it can read which request ended.
 */
package com.norratia.android.ui.task;

import android.os.AsyncTask;

import com.norratia.android.server.api.ApiRequests;
import com.norratia.android.server.client.api.UserApi;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.StatusModel;
import com.norratia.android.server.model.sdk.UserModel;

public final class FollowUnfollowTask extends AsyncTask
{
  private FollowUnfollowListener listener;
  private FollowAction action;
  private UserModel user;

  public FollowUnfollowTask(FollowUnfollowListener listener, FollowAction action, UserModel user)
  {
    this.listener = listener;
    this.action = action;
    this.user = user;
  }

  public final FollowAction getAction()
  {
    return this.action;
  }

  public final UserModel getUser() {
    return this.user; }

  @Override
  protected final Object doInBackground(Object[] params) {
    GenericResponseModel responseModel = null;
    // A missing user, a null id or an empty id skips the network and returns null, which
    // onPostExecute reports as failure with a null status.
    if ((this.user == null) || (this.user.id == null) || (this.user.id.isEmpty()))
      return responseModel;
    switch (this.action)
    {
    case FOLLOW:
      return ApiRequests.fetchVideoInfo(this.user.id);
    case UNFOLLOW:
      return UserApi.unfollowUser(this.user.id);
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
      // Failure passes the response status, which can be null, or passes null when no response
      // exists at all.
      if ((responseModel != null) && (responseModel.status != null) && (responseModel.status.equals(StatusModel.ERROR_CODE_OK)))
      {
        this.listener.onFollowUnfollowSuccess(this);
      }
      else if (responseModel != null)
        this.listener.onFollowUnfollowFailure(this, responseModel.status);
      else
        this.listener.onFollowUnfollowFailure(this, (StatusModel)null);
    }
  }
}
