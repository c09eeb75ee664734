/*
 * Handles the result of a reply-like request sent by MyCommentActivity.sendReply. On success it
 * finds the reply in the activity's cache by comment id and reply id, adds one to its like count
 * locally and refreshes the list. On failure it shows the server message as a toast.
 */
package com.duowan.groundhog.mctools.activity.mycomment;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.CommentReplyItem;
import com.selbezo.model.result.CommentReplyLikeResult;
import com.selbezo.util.ToastUtil;

import java.util.List;

class CommentLikeCallback implements ResultCallback {
  final MyCommentActivity activity;

  CommentLikeCallback(MyCommentActivity activity) {
    this.activity = activity;
  }

  public void onApiFailure(int errorCode, String msg) {
    ToastUtil.showShortDirect(activity.activity, msg);
  }

  public void handleLikeResponse(CommentReplyLikeResult response) {
    // A finishing activity gets neither the list update nor the toast.
    if (activity.isFinishing())
      return;
    if (response != null && response.getReplyLight() != null) {
      List<CommentReplyItem> replies = activity.repliesByCommentId.get(response.getReplyLight().getCommentId().longValue());
      if (replies != null) {
        for (CommentReplyItem reply : replies) {
          // Every reply in the list with the matching id is bumped, so the shown count follows the
          // like without reloading from the server.
          if (reply.getReplyId() == response.getReplyLight().getReplyId().intValue()) {
            reply.setLightCounts(reply.getLightCounts() + 1);
          }
        }
      }
      activity.adapter.notifyDataSetChanged();
    }
    // The praised toast shows even when the response carries no like data.
    ToastUtil.showShortDirect(activity.activity, activity.getResources().getString(R.string.comment_praised));
  }

  @Override
  public void onApiSuccess(Object o) {
    handleLikeResponse((CommentReplyLikeResult) o);
  }
}
