/*
 * Outcome of CreateProfileTask: the created user with an auth token, or a failure status that may
 * be null.
 */
package com.norratia.android.ui.task;

import com.norratia.android.server.model.sdk.StatusModel;
import com.norratia.android.server.model.sdk.UserModel;

public abstract interface CreateProfileCallback
{
  public abstract void onFailure(StatusModel status);

  public abstract void onSuccess(UserModel user, String authToken);
}
