/*
 * Login callbacks: on success the auth token, which always carries a non-null user, otherwise the
 * failure status, which may be null.
 */
package com.norratia.android.ui.task;

import com.norratia.android.server.model.sdk.AuthTokenModel;
import com.norratia.android.server.model.sdk.StatusModel;

public abstract interface LoginListener
{
  public abstract void onSuccess(AuthTokenModel authToken);

  public abstract void onFailure(StatusModel status);
}
