/*
 * Callbacks for FollowUnfollowTask. Both receive the task, whose getAction and getUser tell which
 * request finished.
 */
package com.norratia.android.ui.task;

import com.norratia.android.server.model.sdk.StatusModel;

public abstract interface FollowUnfollowListener
{
  public abstract void onFollowUnfollowSuccess(FollowUnfollowTask task);

  public abstract void onFollowUnfollowFailure(FollowUnfollowTask task, StatusModel status);
}
