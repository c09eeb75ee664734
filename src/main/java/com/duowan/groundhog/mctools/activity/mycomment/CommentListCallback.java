/*
 * Receives each page of the user's comments for MyCommentActivity. A usable response (code 200
 * with a result and a comment list) advances pageIndex and appends its comments to the shared
 * list, so the next load-more asks for the following page. Any other outcome shows a message in
 * emptyText. Both paths end the list's load-more state and hide the loading view.
 */
package com.duowan.groundhog.mctools.activity.mycomment;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.MyCommentResponse;

class CommentListCallback implements ResultCallback {
  final MyCommentActivity activity;

  CommentListCallback(MyCommentActivity activity) {
    this.activity = activity;
  }

  /**
   * A failed call leaves pageIndex unchanged, so a retry or load-more requests the same page
   * again.
   */
  public void onApiFailure(int errorCode, String msg) {
    if (activity.isFinishing())
      return;
    activity.hideLoading();
    activity.listView.onLoadMoreComplete();
    activity.emptyText.setVisibility(View.VISIBLE);
    activity.emptyText.setText(msg);
  }

  public void handleCommentResponse(final MyCommentResponse response) {
    if (activity.isFinishing())
      return;
    activity.listView.onLoadMoreComplete();
    activity.emptyLayout.setVisibility(View.GONE);
    // The response is stored before it is checked, since invoke reads its page counters to decide
    // whether more pages exist.
    activity.commentResponse = response;
    if (activity.commentResponse != null && activity.commentResponse.getCode() == 200 && activity.commentResponse.getResult() != null) {
      if (activity.commentResponse.getResult().getComments() != null) {
        activity.pageIndex++;
        activity.comments.addAll(activity.commentResponse.getResult().getComments());
        // The check is on the accumulated list, so an empty later page keeps earlier comments on
        // screen. When nothing has ever arrived, emptyText is shown with whatever text it already
        // holds.
        if (activity.comments.size() > 0) {
          activity.listView.setVisibility(View.VISIBLE);
          activity.adapter.notifyDataSetChanged();
          activity.emptyText.setVisibility(View.GONE);
        } else {
          activity.emptyText.setVisibility(View.VISIBLE);
          activity.listView.setVisibility(View.GONE);
        }
      } else {
        activity.emptyText.setVisibility(View.VISIBLE);
        activity.emptyText.setText(activity.getResources().getString(R.string.no_comments));
        activity.listView.setVisibility(View.GONE);
      }
    } else {
      activity.emptyText.setVisibility(View.VISIBLE);
      // A response that failed the check shows its own message; a null one falls back to the
      // server_error string.
      if (activity.commentResponse != null) {
        activity.emptyText.setText(activity.commentResponse.getMsg());
      } else {
        activity.emptyText.setText(activity.getResources().getString(R.string.server_error));
      }
    }
    activity.hideLoading();
  }

  @Override
  public void onApiSuccess(Object o) {
    handleCommentResponse((MyCommentResponse) o);
  }
}
