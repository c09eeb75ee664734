/*
 * Fetches whether reporting is enabled for the comment screen. A successful response sets the
 * activity's canInform to true only when the status field equals "1". A failed call is ignored,
 * leaving canInform at its current value, which starts as true.
 */
package com.duowan.groundhog.mctools.activity.mycomment;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.CommentFunctionStatus;
import com.selbezo.netapi.response.ApiResponse;

class CommentStatusCallback implements ResultCallback {
  final MyCommentActivity activity;

  CommentStatusCallback(MyCommentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onApiFailure(int i, String s) {

  }

  public void handleStatusResponse(final ApiResponse response) {
    if (activity.isFinishing())
      return;
    if (response.isSuccess()) {
      CommentFunctionStatus functionStatus = (CommentFunctionStatus) response.getResult();
      // "1".equals is used so a null canInform reads as false instead of throwing.
      activity.canInform = "1".equals(functionStatus.canInform);
    }
  }

  @Override
  public void onApiSuccess(Object o) {
    handleStatusResponse((ApiResponse) o);
  }
}
