/*
 * Failure-only hook for LogoutTask; status is null when no response or no status came back.
 */
package com.norratia.android.ui.task;

import com.norratia.android.server.model.sdk.StatusModel;

public abstract interface LogoutCallback
{
  public abstract void onFailure(StatusModel status);
}
