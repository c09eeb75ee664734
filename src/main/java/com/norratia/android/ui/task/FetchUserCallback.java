/*
 * Outcome of FetchUserTask: the fetched user, or a status that is null when no usable status came
 * back.
 */
package com.norratia.android.ui.task;

import com.norratia.android.server.model.sdk.StatusModel;
import com.norratia.android.server.model.sdk.UserModel;

public abstract interface FetchUserCallback
{
  public abstract void onFailure(StatusModel status);

  public abstract void onSuccess(UserModel user);
}
