/*
 * Outcome of UpdateCredentialTask. Both methods receive the task, whose public field shows which
 * field was sent.
 */
package com.norratia.android.ui.task;

import com.norratia.android.server.model.sdk.StatusModel;

public abstract interface UpdateCredentialCallback
{
  public abstract void onFailure(UpdateCredentialTask task, StatusModel status);

  public abstract void onSuccess(UpdateCredentialTask task, String value);
}
