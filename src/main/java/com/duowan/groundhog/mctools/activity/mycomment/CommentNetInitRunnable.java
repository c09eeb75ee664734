/*
 * Fills in NetToolUtil's network info from the activity. MyCommentActivity runs it on a new thread
 * while that info is still empty.
 */
package com.duowan.groundhog.mctools.activity.mycomment;

import com.selbezo.util.NetToolUtil;

class CommentNetInitRunnable implements Runnable {
  final MyCommentActivity activity;

  CommentNetInitRunnable(MyCommentActivity activity) {
    this.activity = activity;
  }

  public void run() {
    NetToolUtil.initNetworkInfo(activity);
  }
}
