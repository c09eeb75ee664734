/*
 * Routes clicks on the map detail screen by view id. On the download button, the button's tag
 * string picks one of three actions: start a download, launch the game, or hand off to
 * DownloadRetryThread to remove the local copy and download it again. The other ids request a
 * review, open MyResourceActivity, or open the review dialog once the verify status and login
 * state allow it.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.myresource.MyResourceActivity;
import com.selbezo.app.task.ResourceDownloadTask;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

class MapDetailClickListener implements View.OnClickListener {
    final MapDetailActivity activity;

    MapDetailClickListener(MapDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent i;
        switch (view.getId()) {
            case R.id.downloadButton:
                if (activity.reviewDetails != null) {
                    int tag;
                    // The tag is parsed on every click, so it must hold a numeric string. A value
                    // other than 0, 1 or 2 does nothing, and a null reviewDetails skips the button
                    // entirely.
                    tag = Integer.valueOf(view.getTag().toString());
                    if (tag == 0) {//download
                        // This is the same download start as in DownloadRetryThread: state 0 is
                        // recorded for the id first, and -1 is sent as the user id when there is
                        // no user.
                        if (NetToolUtil.isNetworkAvailable(activity.context)) {
                            StoragePaths.downloadStates.put(activity.reviewDetails.getId(), 0);
                            new ResourceDownloadTask(
                                    activity.reviewDetails, activity.reviewDetails.user != null ? activity.reviewDetails.user.getUserId() : -1, "mctools/map",
                                    activity.reviewDetails.getAddress(), activity)
                                    .execute();
                        } else {
                            ToastUtil.showResDirect(activity.getApplicationContext(), R.string.network_error);
                        }
                    } else if (tag == 1) {//play
                        ToolUtils.startGame(activity, true);
                    } else if (tag == 2) {//delete the local copy and download again
                        // Deleting the local world and starting the new download both happen on a
                        // separate thread, not inside this handler.
                        new DownloadRetryThread(this).start();
                    }
                }

                break;
            case R.id.report_layout:
                activity.requestReview();
                break;
            case R.id.action_go:
                i = new Intent(activity.context, MyResourceActivity.class);
                i.putExtra("type", 0);
                activity.startActivity(i);
                break;
            case R.id.action_review:
                // A verifyStatus of 8 stops here with the review_txt toast, before the login
                // check. When reviewDetails is null this check is skipped and only login decides.
                if ((activity.reviewDetails != null) && (activity.reviewDetails.verifyStatus == 8)) {
                    ToastUtil.showShortDirect(activity.context, activity.getResources().getString(R.string.review_txt));
                    return;
                }
                if (((MyApplication) activity.getApplication()).isLoggedIn()) {
                    activity.showReviewDialog();
                } else {
                    activity.showNoDownloadTip();
                }
                break;
        }
    }
}
