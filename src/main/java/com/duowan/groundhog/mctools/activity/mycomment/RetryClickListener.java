/*
 * Retries the first comment load from the empty screen. Offline it only shows the network_error
 * toast. Online it hides the empty layout, shows loading and requests the page in pageIndex, whose
 * result CommentListCallback handles.
 */
package com.duowan.groundhog.mctools.activity.mycomment;

import android.util.Log;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.NetToolUtil;

class RetryClickListener implements View.OnClickListener {
  final MyCommentActivity activity;

  RetryClickListener(MyCommentActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    if (!NetToolUtil.isNetworkAvailable(activity)) {
      activity.showToast(activity.getResources().getString(R.string.network_error));
    } else {
      Log.i("-", "connect");
      activity.emptyLayout.setVisibility(View.GONE);
      activity.showLoading();
      activity.loadComments();
    }
  }
}
