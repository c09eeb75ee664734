/*
 * Selects which request FetchUserListTask sends: followers, following or recommended.
 */
package com.norratia.android.ui.task;

public enum UserListType
{
  FOLLOWERS,
  FOLLOWING,
  RECOMMENDED
}
