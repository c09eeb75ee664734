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
        // Anything not GONE, including INVISIBLE, counts as shown and gets hidden.
        if (activity.actionMenu.getVisibility() == View.GONE) {
            activity.actionMenu.setVisibility(View.VISIBLE);
        } else {
            activity.actionMenu.setVisibility(View.GONE);
        }
        // Re-evaluated on every toggle: shown only to the post author or a post manager.
        activity.replyItem.setVisibility(activity.authorId == MyApplication.getInstance().getUserId() || activity.canManagePost ? View.VISIBLE : View.GONE);
    }
}
