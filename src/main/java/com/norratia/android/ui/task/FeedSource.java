/*
 * Selects which request VideoFeedTask makes; only USER uses the task's userId.
 */
package com.norratia.android.ui.task;

public enum FeedSource
{
  GAME, ACCOUNT, USER;
}
