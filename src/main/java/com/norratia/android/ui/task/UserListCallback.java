/*
 * Page hook for FetchUserListTask: the next cursor and combined user count, or a failure status.
 */
package com.norratia.android.ui.task;

import com.norratia.android.server.model.sdk.StatusModel;

public abstract interface UserListCallback
{
  public abstract void onFailure(StatusModel status);

  public abstract void onPage(String nextPage, int userCount);
}
