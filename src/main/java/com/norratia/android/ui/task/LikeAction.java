/*
 * Picks whether LikeTask calls LikeApi.like or UnlikeApi.unlike.
 */
package com.norratia.android.ui.task;

public enum LikeAction
{
  LIKE, UNLIKE;
}
