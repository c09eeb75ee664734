/*
 * Receives the result of a forum-details request and applies it to the forum screen, which
 * rebuilds its header, tabs and pages around the loaded forum; a failed request leaves the screen
 * unchanged.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.Forum;

class ForumInfoCallback implements ResultCallback {
    final ForumActivity activity;

    ForumInfoCallback(ForumActivity activity) {
        this.activity = activity;
    }

    public void handleForumLoaded(Forum forum) {
        // Skips the update when the screen is closing or no forum came back, so a late reply never
        // touches a dismissed activity.
        if (!activity.isFinishing() && forum != null) {
            activity.forum = forum;
            activity.refreshHeader();
            activity.initTabs();
            activity.pagerAdapter.notifyDataSetChanged();
            // Chooses the tab given by the launching intent's "postType" extra, or -1 when the
            // extra is absent.
            activity.selectTieType(activity.getIntent().getIntExtra("postType", -1));
        }
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
    }

    @Override
    public void onApiSuccess(Object result) {
        handleForumLoaded((Forum) result);
    }
}
