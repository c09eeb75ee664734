package com.duowan.groundhog.mctools.activity.video;

import android.view.View;

class GroupedVideosClickListener implements View.OnClickListener {
    final GroupedVideosFragment fragment;

    GroupedVideosClickListener(GroupedVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Forwards a click on the more control to the fragment.
        fragment.notifyMoreClicked();
    }
}
