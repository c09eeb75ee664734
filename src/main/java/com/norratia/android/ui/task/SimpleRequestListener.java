/*
 * Callbacks for SimpleRequestTask: success without data, or failure with a status that may be
 * null.
 */
package com.norratia.android.ui.task;

import com.norratia.android.server.model.sdk.StatusModel;

public abstract interface SimpleRequestListener
{
  public abstract void onSuccess();

  public abstract void onFailure(StatusModel status);
}
