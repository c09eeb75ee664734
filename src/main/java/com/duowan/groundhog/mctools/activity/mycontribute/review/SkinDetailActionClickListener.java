/*
 * Routes clicks on the skin review screen's buttons by view id. The title action requests a review
 * action, and the cancel button opens My Resources with type 3. The download button downloads,
 * launches the game or applies the skin depending on its current tag. The deal button opens the
 * verify dialog. The download button's tag string is a state machine shared with the activity:
 * this listener reads it and, after applying a skin, rewrites it.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.myresource.MyResourceActivity;
import com.duowan.groundhog.mctools.activity.skin.manager.SkinSelector;
import com.selbezo.app.task.ResourceDownloadTask;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.ToastUtil;

class SkinDetailActionClickListener implements View.OnClickListener {

    final SkinDetailActivity activity;

    SkinDetailActionClickListener(SkinDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_action:
                activity.requestReviewAction();
                break;
            case R.id.actionCancelButton:
                // Logs a statistics event before opening the resources screen.
                StatisticsUtil.logEvent(activity.activityContext, "resources_detail_myresources", null);
                Intent myresource = new Intent(activity.activityContext, MyResourceActivity.class);
                myresource.putExtra("type", 3);
                activity.startActivity(myresource);
                break;
            case R.id.downloadButton:
                // The tag is compared with string resources, so whatever sets the tag must use
                // exactly these values; the tag must be set before the button is clickable.
                String operateFlag = activity.downloadButton.getTag().toString();
                if (operateFlag.equals(activity.getResources().getString(R.string.resource_contribute_download))) {
                    // The author id falls back to -1 when the review has no user; the file is
                    // stored under "mctools/skin" and fetched from the review's address.
                    new ResourceDownloadTask(activity.reviewDetails, activity.reviewDetails.user != null ? activity.reviewDetails.user
                            .getUserId() : -1L, "mctools/skin", activity.reviewDetails.getAddress(), activity).execute();
                } else if (operateFlag.equals("重新下载")) {
                    // The literal retry label starts the same download as the normal download
                    // label.
                    new ResourceDownloadTask(activity.reviewDetails, activity.reviewDetails.user != null ? activity.reviewDetails.user
                            .getUserId() : -1L, "mctools/skin", activity.reviewDetails.getAddress(), activity).execute();
                } else if (operateFlag.equals(activity.getResources().getString(R.string.resource_contribute_install))) {
                    // The install label starts the game, passing true.
                    ToolUtils.startGame(activity, true);
                } else if (operateFlag.equals(activity.getResources().getString(R.string.resource_contribute_use))) {
                    // applySkin gets the local image file name plus the review's encryption type
                    // and MD5.
                    Integer result = activity.fileManager.applySkin(activity.imageFileName, activity.reviewDetails.getEncryptType(),
                            activity.reviewDetails.getMd5());
                    // Not found resets both the text and the tag to the default download label, so
                    // the next click downloads again.
                    if (result == SkinSelector.RESULT_NONE) {
                        ToastUtil.showShortDirect(activity.activityContext.getApplicationContext(),
                                activity.activityContext.getResources().getString(R.string.not_find_skin));
                        activity.downloadButton.setText(activity.getResources().getString(R.string.default_download_txt));
                        activity.downloadButton.setTag(activity.getResources().getString(R.string.default_download_txt));
                    } else if (result == SkinSelector.RESULT_SET) {
                        // Applied: the button switches to the install label and background, so the
                        // next click launches the game.
                        activity.downloadButton.setBackgroundResource(R.drawable.btn_diy_item);
                        activity.downloadButton.setText(activity.getResources().getString(R.string.resource_contribute_install));
                        activity.downloadButton.setTag(activity.getResources().getString(R.string.resource_contribute_install));
                    } else if (result == SkinSelector.RESULT_CHECKSUM_MISMATCH) {
                        // A checksum mismatch only toasts and leaves the button state unchanged.
                        ToastUtil.showShortDirect(activity.activityContext.getApplicationContext(),
                                activity.activityContext.getResources().getString(R.string.md5_mismatch));
                    }
                }
                break;
            case R.id.dealButton:
                // Verify status 8 stops handling with a withdrawal toast; the break skips the
                // login check.
                if (activity.reviewDetails != null && activity.reviewDetails.verifyStatus == 8) {
                    ToastUtil.showShortDirect(activity.activityContext, activity.getResources().getString(R.string.review_withdraw_tip_msg));
                    break;
                }
                // Handling requires a logged-in user; otherwise the activity shows its login
                // prompt instead.
                if (((MyApplication) activity.getApplication()).isLoggedIn()) {
                    activity.showVerifyDialog();
                } else {
                    activity.showLoginRequired();
                }
                break;
        }
    }

}
