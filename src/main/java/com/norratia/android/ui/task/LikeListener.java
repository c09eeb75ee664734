/*
 * Like callbacks; failure receives the task, so getAction shows which action failed.
 */
package com.norratia.android.ui.task;

public abstract interface LikeListener
{
  public abstract void onLikeSuccess();

  public abstract void onLikeFailure(LikeTask task);
}
