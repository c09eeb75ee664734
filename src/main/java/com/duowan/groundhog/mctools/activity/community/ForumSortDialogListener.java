package com.duowan.groundhog.mctools.activity.community;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.selbezo.util.StatisticsUtil;

/**
 * Handles the sort options; each one sets the list order and logs its own event.
 */
class ForumSortDialogListener implements View.OnClickListener {
    final ForumActivity activity;
    final AlertDialog dialog;

    ForumSortDialogListener(ForumActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // An id that matches no case changes nothing, but the dialog below is still dismissed.
        switch (view.getId()) {
            case 2131624608:
                activity.setPostStatus(ForumPostListFragment.PostStatus.Best);
                StatisticsUtil.onEvent((Context) activity, "click_forum_best_post", (String) null);
                break;
            case 2131624607:
                activity.setPostStatus(ForumPostListFragment.PostStatus.NewestPublish);
                StatisticsUtil.onEvent((Context) activity, "click_forum_newest_post", (String) null);
                break;
            case 2131624606:
                activity.setPostStatus(ForumPostListFragment.PostStatus.NewestReply);
                StatisticsUtil.onEvent((Context) activity, "click_forum_newest_reply", (String) null);
                break;
            case 2131624610:
                activity.setPostStatus(ForumPostListFragment.PostStatus.Hot);
                StatisticsUtil.onEvent((Context) activity, "click_forum_week_hotest", (String) null);
                break;
            case 2131624609:
                activity.setPostStatus(ForumPostListFragment.PostStatus.Recommend);
                StatisticsUtil.onEvent((Context) activity, "click_forum_recommend_post", (String) null);
                break;
        }
        // Dismissed after every click, including ids no case handles.
        this.dialog.dismiss();
    }
}
