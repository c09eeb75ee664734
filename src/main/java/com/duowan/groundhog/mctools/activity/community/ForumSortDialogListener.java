/*
 * Handles a choice in the forum sort dialog: the tapped radio button sets the matching post sort
 * status on the forum screen and logs a statistics event for that choice. Best, newest publish,
 * newest reply, hot and recommend each have their own button and event name.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.StatisticsUtil;

class ForumSortDialogListener implements View.OnClickListener {
    final ForumActivity activity;
    final AlertDialog dialog;

    ForumSortDialogListener(ForumActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // An id not listed here changes nothing and logs nothing.
        switch (view.getId()) {
            case R.id.radio_best:
                activity.setPostStatus(ForumPostListFragment.PostStatus.Best);
                StatisticsUtil.onEvent((Context) activity, "click_forum_best_post", (String) null);
                break;
            case R.id.radio_newest_publish:
                activity.setPostStatus(ForumPostListFragment.PostStatus.NewestPublish);
                StatisticsUtil.onEvent((Context) activity, "click_forum_newest_post", (String) null);
                break;
            case R.id.radio_newest_reply:
                activity.setPostStatus(ForumPostListFragment.PostStatus.NewestReply);
                StatisticsUtil.onEvent((Context) activity, "click_forum_newest_reply", (String) null);
                break;
            case R.id.radio_hot:
                activity.setPostStatus(ForumPostListFragment.PostStatus.Hot);
                StatisticsUtil.onEvent((Context) activity, "click_forum_week_hotest", (String) null);
                break;
            case R.id.radio_recommend:
                activity.setPostStatus(ForumPostListFragment.PostStatus.Recommend);
                StatisticsUtil.onEvent((Context) activity, "click_forum_recommend_post", (String) null);
                break;
        }
        // Runs after the switch, so the dialog closes for any tapped view, known or not.
        this.dialog.dismiss();
    }
}
