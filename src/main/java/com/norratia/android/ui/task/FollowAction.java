/*
 * Chooses which request FollowUnfollowTask sends for a user's id.
 */
package com.norratia.android.ui.task;

public enum FollowAction
{
  FOLLOW, UNFOLLOW;
}
