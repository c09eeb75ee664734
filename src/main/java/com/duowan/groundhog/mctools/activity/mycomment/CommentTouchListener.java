/*
 * Dismisses the activity's input helper, if one exists, on any touch of the comment list. It
 * returns false so the list still receives the touch for scrolling and clicks.
 */
package com.duowan.groundhog.mctools.activity.mycomment;

import android.view.MotionEvent;
import android.view.View;

class CommentTouchListener implements View.OnTouchListener {
  final MyCommentActivity activity;

  CommentTouchListener(MyCommentActivity activity) {
    this.activity = activity;
  }

  public boolean onTouch(View v, MotionEvent event) {
    if (activity.inputHelper != null) {
      activity.inputHelper.dismiss();
    }
    return false;
  }
}
