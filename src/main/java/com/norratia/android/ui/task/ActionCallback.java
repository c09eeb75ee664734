/*
 * Hook that ActionTask calls only when its request returns an OK status.
 */
package com.norratia.android.ui.task;

public abstract interface ActionCallback
{
  public abstract void onViewCounted();
}
