/*
 * Page hook for FetchCommentPageTask: the next-page cursor and total, or a bare failure.
 */
package com.norratia.android.ui.task;

public abstract interface CommentPageCallback
{
  public abstract void onFailure3();

  public abstract void onPage(String nextPage, int total);
}
