package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class ShowDetailTabRunnable implements Runnable {
    final VFansTopicDetailActivity activity;
    ShowDetailTabRunnable(VFansTopicDetailActivity activity){
        this.activity=activity;
    }
    @Override
    public void run() {
        activity.imagePickToggle.setSelected(false);

        activity.imagePanel.setVisibility(View.GONE);
        activity.emoticonPager.setVisibility(View.VISIBLE);
        activity.emoticonToggle.setSelected(true);

    }
}
