/*
 * Click handler that shows or hides the detail info bar and refreshes which admin controls it
 * offers.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.duowan.groundhog.mctools.MyApplication;

class TogglePanelClickListener implements View.OnClickListener {
    final VFansTopicDetailActivity activity;

    TogglePanelClickListener(VFansTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.detailInfoContainer.getVisibility() == View.GONE) {
            activity.detailInfoContainer.setVisibility(View.VISIBLE);
        } else {
            activity.detailInfoContainer.setVisibility(View.GONE);
        }
        // Recomputed on every click: the forbidden controls are visible only to the topic poster
        // or a user who can manage posts.
        activity.forbiddenContainer.setVisibility(activity.posterUserId == MyApplication.getInstance().getUserId() || activity.canManagePost ? View.VISIBLE : View.GONE);
    }
}
